/*
 * Serializable leaderboard row holding a user id, a name, a URL string, a BigDecimal amount, a
 * character name and an int relation type. The relation type also yields a text label, which
 * getFellowshipTypeLabel computes on each call rather than reading a stored field.
 */
package cn.com.cyroza.quest.dto;

import java.io.Serializable;
import java.math.BigDecimal;

public class LeaderboardDto implements Serializable {

    private static final long serialVersionUID = 4412988994670476456L;
    private Long uid;
    private String name;
    private String portUrl;
    /**
     * BigDecimal keeps the amount exact, so values such as 0.10 compare and print without binary
     * rounding.
     */
    private BigDecimal account;

    /**
     * As a primitive int this defaults to 0, so an unset row reports the label for type 0.
     */
    private int fellowshipType;
    private String fellowshipTypeLabel;

    private String characterName;

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPortUrl() {
        return portUrl;
    }

    public void setPortUrl(String portUrl) {
        this.portUrl = portUrl;
    }

    public BigDecimal getAccount() {
        return account;
    }

    public void setAccount(BigDecimal account) {
        this.account = account;
    }

    public int getFellowshipType() {
        return fellowshipType;
    }

    public void setFellowshipType(int fellowshipType) {
        this.fellowshipType = fellowshipType;
    }

    // The label is derived from fellowshipType, so the value passed in is ignored
    public void setFellowshipTypeLabel(String fellowshipTypeLabel) {

    }

    public String getFellowshipTypeLabel() {
        // Type 0 gives "我" and 1 gives "关注的人"; every other value, e.g. 2 or -1, falls through both
        // tests to "粉丝".
        return fellowshipType == 0 ? "我" : (fellowshipType == 1 ? "关注的人" : "粉丝");
    }

    public String getCharacterName() {
        return characterName;
    }

    public void setCharacterName(String characterName) {
        this.characterName = characterName;
    }
}
