package kd.isc.kem.common.constants;

/**
 * 枚举多语言文本；未随包提供语言包，始终给出默认文本
 */
public class MultiLangEnumBridge {

    private final String description;

    /**
     * The resource id and system type name the text in a language pack; none ships here.
     */
    public MultiLangEnumBridge(String description, String resourceId, String systemType) {
        this.description = description;
    }

    public String loadKDString() {
        return description;
    }
}
