/*
 * Exposes one custom permission name as a compile-time string constant.
 */
package com.zendavel.agency;

public final class Manifest {
    public static final class permission {
        public static final String agency="getui.permission.GetuiService.com.wharf.agency";
    }
}
