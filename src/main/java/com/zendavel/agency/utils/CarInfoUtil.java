/*
 * Converts car search selections into display text, request parameters and tracking events. Brand,
 * series and model selections travel in HashMaps under the keys "车品牌", "车系列" and "车型":
 * createBrandTrackInfo stamps each CarType's tag, setBrandParam later reads that tag, and the two
 * setCarBrand overloads write the same keys into the request parameters. The remaining helpers
 * join city names or ids, and build image URLs from uploaded names that still carry the "#up"
 * marker.
 */
package com.zendavel.agency.utils;

import android.content.Context;
import android.text.TextUtils;

import com.nortevia.carbase.model.CarType;
import com.nortevia.carbase.model.CityModel;
import com.zendavel.agency.model.EventInfo;
import com.zendavel.agency.model.ImageUrlModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CarInfoUtil {
    /**
     * An empty or "0" bound counts as open. ("", "10") gives "10万以下", ("5", "0") gives "5万以上",
     * ("5", "10") gives "5到10万", and both open gives "不限价格".
     */
    public static String convertPriceLabel(String fromStr, String toStr) {
        StringBuffer s = new StringBuffer();
        if (TextUtils.isEmpty(fromStr) || fromStr.equals("0")) {
            if (TextUtils.isEmpty(toStr) || toStr.equals("0")) {
                s.append("不限价格");
            } else {
                s.append(toStr + "万以下");
            }
        } else {
            s.append(fromStr);
            if (TextUtils.isEmpty(toStr) || toStr.equals("0")) {
                s.append("万以上");
            } else {
                s.append("到" + toStr + "万");
            }
        }
        return s.toString();
    }

    /***
     * 根据传递的bundle参数,统计车品牌状态
     */
    public static EventInfo createBrandTrackInfo(Context context, HashMap<String, Object> carBrandParams) {
        // Later checks overwrite the label, so it names the deepest level present, while attr
        // builds up names, e.g. brand "A" with series "B" gives "Filterbrand_2" and "A,B,".
        String lable = null;

        String attr = "";
        if (carBrandParams.containsKey("车品牌")) {
            CarType brand = (CarType) carBrandParams.get("车品牌");
            attr = brand.getName() + ",";
            lable = "Filterbrand_1";
            // Stamping the tag here is what lets setBrandParam work out which level a CarType
            // belongs to.
            brand.tag = "车品牌";
        }
        if (carBrandParams.containsKey("车系列")) {
            CarType brand = (CarType) carBrandParams.get("车系列");
            attr = attr + brand.getName() + ",";
            lable = "Filterbrand_2";
            brand.tag = "车系列";
        }
        if (carBrandParams.containsKey("车型")) {
            CarType brand = (CarType) carBrandParams.get("车型");
            attr = attr + brand.getName();
            lable = "Filterbrand_3";
            brand.tag = "车型";
        }

        // When none of the three keys is present, the event falls back to level 1 with "不限品牌".
        if (lable == null) {
            lable = "Filterbrand_1";
            attr = "不限品牌";
        }
        EventInfo eventInfo = new EventInfo();
        eventInfo.initInfo(lable, attr, NetworkUtil.getNetworkType(context));
        return eventInfo;
    }

    /**
     * Casts the same keys to String that createBrandTrackInfo casts to CarType, so the map given
     * here must hold strings. Model wins over series and series over brand, and the result is null
     * when no key matches.
     */
    public static String converBrandTitle(HashMap<String, Object> carBrandParams) {
        String brandTitle = null;
        if (carBrandParams.containsKey("车型")) {
            brandTitle = (String) carBrandParams.get("车型");
        } else if (carBrandParams.containsKey("车系列")) {
            brandTitle = (String) carBrandParams.get("车系列");
        } else if (carBrandParams.containsKey("车品牌")) {
            // For a brand, the title is read from "brand_title" and then removed, so a second call
            // on the same map returns null.
            brandTitle = (String) carBrandParams.get("brand_title");
            carBrandParams.remove("brand_title");
        }

        return brandTitle;
    }

    public static String setCarBrand(HashMap<String, Object> selectorMap, HashMap<String, Object> params, int MAX_COUNT) {
        String name = setCarBrand(selectorMap, params);
        // A MAX_COUNT below 1 turns truncation off; with MAX_COUNT 4, "ABCDEF" becomes "ABCD...".
        if (MAX_COUNT >= 1 && name.length() > MAX_COUNT) {
            name = name.substring(0, MAX_COUNT) + "...";
        }
        return name;
    }

    /***
     * 创建基本体车的请求参数
     */
    public static void setBrandParam(CarType brand, HashMap<String, Object> params) {
        // All three keys are cleared first, so at most one level's key remains afterwards. A
        // non-null brand must carry a non-null tag, because equals is called on it.
        params.remove("车型");
        params.remove("车系列");
        params.remove("车品牌");

        if (brand != null) {
            if (brand.tag.equals("车型")) {
                params.put("车型", brand.name);
            } else {
                if (brand.tag.equals("车系列")) {

                    params.put("车系列", brand.name);
                    params.remove("车型");
                } else {
                    try {
                        // optString yields "" when objectId is absent, while malformed JSON leaves
                        // the key removed.
                        params.put("车品牌", new JSONObject(brand.attris).optString("objectId"));
                    } catch (JSONException e) {
                        params.remove("车品牌");
                        e.printStackTrace();
                    }

                    params.remove("车系列");
                    params.remove("车型");
                }
            }
        }

    }

    /***
     * 根据传递的bundle中数据,生成正确的车品牌显示的字符串
     */
    public static String setCarBrand(HashMap<String, Object> selectorMap, HashMap<String, Object> params) {
        // The label starts with the brand name, is replaced by the series name, and then gets the
        // model appended after a space: brand A, series B and model C give "B C", and brand A with
        // model C gives "A C".
        CarType chexing = (CarType) selectorMap.get("车型");
        CarType chexilie = (CarType) selectorMap.get("车系列");
        CarType chepinpai = (CarType) selectorMap.get("车品牌");

        String label = "";
        if (chepinpai != null) {
            label += chepinpai.name;
            try {
                params.put("车品牌", new JSONObject(chepinpai.attris).optString("objectId"));
            } catch (JSONException e) {
                params.remove("车品牌");
                e.printStackTrace();
            }
        } else {
            params.remove("车品牌");
        }

        if (chexilie != null) {
            params.put("车系列", chexilie.name);
            label = chexilie.name;
        } else {
            params.remove("车系列");
        }

        if (chexing != null) {
            params.put("车型", chexing.name);
            label = label + " " + chexing.name;
        } else {
            params.remove("车型");
        }

        return label;
    }

    /**
     * A null array or an empty one gives "不限"; ["X","Y"] becomes "X,Y" once the trailing comma is
     * cut.
     */
    public static String getAreaText(CityModel[] selectedCitys) {
        String cityNames = "";
        if (selectedCitys == null) {
            cityNames = "不限";
        } else {
            for (int i = 0; i < selectedCitys.length; i++) {
                cityNames = cityNames + selectedCitys[i].getName() + ",";
            }
            if (cityNames.length() > 0) {
                cityNames = cityNames.substring(0, cityNames.length() - 1);
            }
            if (TextUtils.isEmpty(cityNames)) {
                cityNames = "不限";
            }
        }
        return cityNames;
    }

    /**
     * Ids keep the order of the array, and the array must not be null.
     */
    public static String[] getAreaValue(CityModel[] selectedCitys) {
        String[] cityIds = new String[selectedCitys.length];
        for (int i = 0; i < selectedCitys.length; i++) {
            cityIds[i] = selectedCitys[i].getId();
        }
        return cityIds;
    }

    public static String[] getAreaValue(List<CityModel> afterCitys) {
        String[] cityIds = new String[afterCitys.size()];
        for (int i = 0; i < afterCitys.size(); i++) {
            cityIds[i] = afterCitys.get(i).getId();
        }
        return cityIds;
    }

    /**
     * Unlike the array overload, an empty list returns "" with no "不限" fallback.
     */
    public static String getAreaText(List<CityModel> afterCitys) {
        String cityNames = "";
        for (int i = 0; i < afterCitys.size(); i++) {
            cityNames = cityNames + afterCitys.get(i).getName() + ",";
        }

        if (cityNames.length() > 0) {
            cityNames = cityNames.substring(0, cityNames.length() - 1);
        }
        return cityNames;
    }

    public static List<String> getAreaValueList(CityModel[] selectedCitys) {
        List<String> cityIds = new ArrayList<String>();
        for (int i = 0; i < selectedCitys.length; i++) {
            cityIds.add(selectedCitys[i].getId());
        }
        return cityIds;
    }

    public static ImageUrlModel generateImageModelFromName(String img) {

        // The name that remains must be non-empty, because its first character is read.
        String fileName = img.replace("#up", "");
        int hash = fileName.charAt(0);
        // The character code mod 3, plus 4, picks host number 4, 5 or 6: 'a' (97) gives 1, so n =
        // 5.
        int mod = hash % 3;
        int n = mod + 4;
        ImageUrlModel imgModel = new ImageUrlModel();
        // path keeps the original string with its marker, and each URL adds a size suffix to the
        // stripped name.
        imgModel.path = img;
        imgModel.big = "http://img" + n + ".jalsaria.net/" + fileName + "_bi";
        imgModel.small = "http://img" + n + ".jalsaria.net/" + fileName + "_sm";
        imgModel.square_180 = "http://img" + n + ".jalsaria.net/" + fileName + "_180x180";
        imgModel.square = "http://img" + n + ".jalsaria.net/" + fileName + "_sq";

        return imgModel;
    }

}
