package com.zendavel.agency.widget.sectionsortlistview;

/**
 * Shared instance behind the brand picker's letter index; pinyin itself comes from PinYinUtil.
 */
public class CharacterParser {
    /**
     * Created when the class loads. getInstance always returns this one object.
     */
    private static final CharacterParser INSTANCE = new CharacterParser();

    public static CharacterParser getInstance() {
        return INSTANCE;
    }
}
