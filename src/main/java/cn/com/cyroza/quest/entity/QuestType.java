/*
 * Enumerates quest types, each with a display label and an int code, and maps codes back to
 * constants through a static lookup table.
 */
package cn.com.cyroza.quest.entity;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum QuestType {
    FELLOW("邀请好友", 1),
    SHARE("分享返利", 2),
    DIST("分销返利", 3),
    MERCHANT("邀请商家", 4);

    private String label;
    private int code;

    private QuestType(String label, int code) {
        this.label = label;
        this.code = code;
    }

    /**
     * Filled in the static block, which Java runs only after all enum constants exist, so allOf
     * can see every constant.
     */
    private static Map<Integer, QuestType> codeMap;

    static {
        codeMap = new HashMap<Integer, QuestType>();
        for (QuestType questType : EnumSet.allOf(QuestType.class)) {
            // Codes must stay unique: if two constants shared a code, the one put last would
            // overwrite the other.
            codeMap.put(questType.code, questType);
        }
    }

    /**
     * Returns null for a code with no constant, e.g. ofCode(5).
     */
    public static QuestType ofCode(int code) {
        return codeMap.get(code);
    }

    public String getLabel() {
        return label;
    }

    public int getCode() {
        return code;
    }
}
