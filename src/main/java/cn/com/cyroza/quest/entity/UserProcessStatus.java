/*
 * Enumerates the stages of a user's quest process, each with an int code, a label and an array of
 * other status codes. ofCode maps a code back to its constant through a static table. The arrays
 * are only stored and returned; nothing in this enum checks a change of status against them.
 */
package cn.com.cyroza.quest.entity;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum UserProcessStatus {
    /**
     * VOID carries null instead of an array, so callers of onlyTransferFromCodes must handle null
     * for it.
     */
    VOID(-1, "无效", null),
    STANDBY(0, "未领取", new Integer[] {-1}),
    /**
     * ACTIVE lists 0, 2 and 3, the codes of STANDBY, ABORT and EXPIRED, while ABORT, EXPIRED and
     * ACCOMPLISH each list only 1, the ACTIVE code.
     */
    ACTIVE(1, "已领取", new Integer[] {0, 2, 3}),
    ABORT(2, "已放弃", new Integer[] {1}),
    EXPIRED(3, "已过期", new Integer[] {1}),
    ACCOMPLISH(4, "已完成", new Integer[] {1});

    private int code;
    private String label;
    private Integer[] transferFromCode;

    private static Map<Integer, UserProcessStatus> codeMap;

    static {
        codeMap = new HashMap<Integer, UserProcessStatus>();
        for (UserProcessStatus status : EnumSet.allOf(UserProcessStatus.class)) {
            codeMap.put(status.code, status);
        }
    }

    private UserProcessStatus(int code, String label, Integer[] transferFromCode) {
        this.code = code;
        this.label = label;
        this.transferFromCode = transferFromCode;
    }

    /**
     * Returns null for a code outside -1..4, e.g. ofCode(5).
     */
    public static UserProcessStatus ofCode(int code) {
        return codeMap.get(code);
    }

    public int getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Returns the enum's own array rather than a copy, so any element written into it is seen by
     * every later caller.
     */
    public Integer[] onlyTransferFromCodes() {
        return transferFromCode;
    }
}
