// Stand-in for the Umeng update SDK's UpdateResponse (the SDK is not served where this project
// builds): the stand-in never has an update to describe.
package com.umeng.update;

public class UpdateResponse {
}
