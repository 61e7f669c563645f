package cn.com.cyroza.quest.entity;

/**
 * Quest entity as ShopType filters it; questType holds a QuestType code.
 */
public class Quest {

    /**
     * This is boxed, so a quest can have no type at all.
     */
    private Integer questType;

    public Integer getQuestType() {
        return questType;
    }

    public void setQuestType(Integer questType) {
        this.questType = questType;
    }
}
