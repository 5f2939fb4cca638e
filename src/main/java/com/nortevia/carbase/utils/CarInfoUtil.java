/*
 * Helpers for car search filters. They build display labels for price ranges, brand/series/model
 * choices and areas, and copy the selected brand, series and model into request parameter maps.
 * Brand, series and model are keyed by the Chinese labels for model (车型), series (车系列) and brand
 * (车品牌).
 */
package com.nortevia.carbase.utils;

import android.text.TextUtils;

import com.nortevia.carbase.model.CarType;
import com.nortevia.carbase.model.CityModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CarInfoUtil {
    public static String convertPriceLabel(String priceFrom, String priceTo) {
        StringBuffer priceLabelBuffer = new StringBuffer();
        //from为空

        if (TextUtils.isEmpty(priceFrom) || priceFrom.equals("0")) {
            // A from-price that is empty or "0" counts as unset. For example ("", "10") gives
            // "10万以下" (under 100,000), and ("0", "0") gives the "any price" label.
            if (TextUtils.isEmpty(priceTo) || priceTo.equals("0")) {
                priceLabelBuffer.append("不限价格");
            } else {
                priceLabelBuffer.append(priceTo + "万以下");
            }
        } else {
            //from不为空
            priceLabelBuffer.append(priceFrom);
            // With from set: ("5", "0") gives "5万以上" and ("5", "10") gives "5到10万".
            if (TextUtils.isEmpty(priceTo) || priceTo.equals("0")) {
                //to为空
                priceLabelBuffer.append("万以上");
            } else {
                //to不为空
                priceLabelBuffer.append("到" + priceTo + "万");
            }
        }
        return priceLabelBuffer.toString();
    }
    /**
     * Checks model first, then series, then brand, and returns null if none of the three keys is
     * present. The values are cast to String.
     */
    public static String converBrandTitle(HashMap<String,Object> carBrandParams){
        String brandTitle = null;
        if (carBrandParams.containsKey("车型")) {
            brandTitle = (String) carBrandParams.get("车型");
        } else if (carBrandParams.containsKey("车系列")) {
            brandTitle = (String) carBrandParams.get("车系列");
        } else if (carBrandParams.containsKey("车品牌")) {
            // In the brand case the title is read from "brand_title", not from the brand key, and
            // that entry is then removed from the caller's map.
            brandTitle = (String) carBrandParams.get("brand_title");
            carBrandParams.remove("brand_title");
        }
        return brandTitle;
    }
    public static String setCarBrand(HashMap<String, Object> contentBuffer, HashMap<String,Object> params, int nameLength) {
        String brandTitle = setCarBrand(contentBuffer, params);
        // The title is never null, so the length check is safe. A nameLength of 0 or less disables
        // truncation. With "ABCDEFGH" and nameLength 3, the result is "ABC...".
        if (nameLength >= 1 && brandTitle.length() > nameLength) {
            brandTitle = brandTitle.substring(0, nameLength) + "...";
        }
        return brandTitle;
    }


    /**
     * Clears all three keys and then stores at most one, chosen by car.tag, which must be
     * non-null. A model or series stores the car's name, and any other tag stores the brand's
     * objectId. A null car just clears the keys.
     */
    public static void setBrandParam(CarType car, HashMap<String,Object> contentBuffer) {
        contentBuffer.remove("车型");
        contentBuffer.remove("车系列");
        contentBuffer.remove("车品牌");
        if (car != null) {
            if (car.tag.equals("车型")) {
                contentBuffer.put("车型", car.name);
            } else if (car.tag.equals("车系列")) {
                contentBuffer.put("车系列", car.name);
                contentBuffer.remove("车型");
            } else {
                try {
                    // optString gives "" when objectId is absent. If attris is not a JSON object,
                    // the brand key is left removed.
                    contentBuffer.put("车品牌", new JSONObject(car.attris).optString("objectId"));
                } catch (JSONException e) {
                    contentBuffer.remove("车品牌");
                    e.printStackTrace();
                }

                contentBuffer.remove("车系列");
                contentBuffer.remove("车型");
            }
        }
    }

    /**
     * Reads the three CarType selections, writes their values into params (removing any key that
     * is unset) and builds the title.
     */
    public static String setCarBrand(HashMap<String, Object> contentBuffer, HashMap<String,Object> params) {
        CarType cheXing = (CarType) contentBuffer.get("车型");
        CarType cheXilie = (CarType) contentBuffer.get("车系列");
        CarType chePinpai = (CarType) contentBuffer.get("车品牌");
        String carBrandTitle = "";

        // For the brand, params gets the objectId taken from attris, not the name.
        if (chePinpai != null) {
            carBrandTitle += chePinpai.name;
            try {
                params.put("车品牌", new JSONObject(chePinpai.attris).optString("objectId"));
            } catch (JSONException e) {
                params.remove("车品牌");
                e.printStackTrace();
            }
        } else {
            params.remove("车品牌");
        }

        if (cheXilie != null) {
            // The series name replaces the brand name instead of appending to it. With brand A,
            // series B and model C, the title is "B C".
            carBrandTitle = cheXilie.name;
            params.put("车系列", cheXilie.name);
        } else {
            params.remove("车系列");
        }


        if (cheXing != null) {
            // The model is always appended after a space. Brand A with model C gives "A C", and a
            // model alone gives " C" with a leading space.
            carBrandTitle += " " + cheXing.name;
            params.put("车型", cheXing.name);

        } else {
            params.remove("车型");
        }
        return carBrandTitle;
    }


    /**
     * Joins the area names with commas, so ["X","Y"] gives "X,Y". A null array and an empty array
     * both give "不限" (unrestricted).
     */
    public static String getAreaText(CityModel[] areas) {
        String text;
        if (areas == null) {
            text = "不限";
        } else {
            text = "";
            for (int i = 0; i < areas.length; i++) {
                text += areas[i].getName() + ",";
            }

            // Strips the trailing comma left by the loop.
            if (text.length() > 0)
                text = text.substring(0, text.length() - 1);
            if (TextUtils.isEmpty(text))
                text = "不限";
        }
        return text;
    }

    /**
     * Returns the area ids in the same order as the array. Unlike getAreaText, a null array is not
     * accepted.
     */
    public static String[] getAreaValue(CityModel[] areas) {
        String[] values = new String[areas.length];
        for (int i = 0; i < areas.length; i++) {
            values[i] = areas[i].getId();
        }
        return values;
    }

    public static String[] getAreaValue(List<CityModel> areas) {
        String[] values = new String[areas.size()];
        for (int i = 0; i < areas.size(); i++) {
            values[i] = areas.get(i).getId();
        }
        return values;
    }

    /**
     * Unlike the array version, an empty list gives "" rather than "不限".
     */
    public static String getAreaText(List<CityModel> areas) {
        String text = "";
        for (int i = 0; i < areas.size(); i++) {
            text += areas.get(i).getName() + ",";
        }

        if (text.length() > 0)
            text = text.substring(0, text.length() - 1);
        return text;
    }

    public static List<String> getAreaValueList(CityModel[] areas) {
        List<String> values = new ArrayList<String>();
        for (int i = 0; i < areas.length; i++) {
            values.add(areas[i].getId());
        }
        return values;
    }

}
