package cn.com.cyroza.quest.dto;

import java.io.Serializable;

/**
 * Serializable character given to a user: the plan it was chosen from and its level.
 */
public class CharacterDto implements Serializable {

    /**
     * Keep this value fixed so that characters serialized earlier still deserialize.
     */
    private static final long serialVersionUID = -3056519214357843710L;
    private Integer planId;
    /**
     * Set to 1 when the character is given, and each levelUp adds one.
     */
    private Integer level;

    public Integer getPlanId() {
        return planId;
    }

    public void setPlanId(Integer planId) {
        this.planId = planId;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }
}
