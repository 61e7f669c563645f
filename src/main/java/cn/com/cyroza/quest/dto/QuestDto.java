/*
 * Serializable carrier for one quest definition: an id, a name, the budget number it draws on, a
 * type code with a separately stored label, goal and prize figures, a time limit, an ordering
 * number, an effective and expiry date, and a disable flag. Every method is a plain accessor with
 * no checks. Primitive fields (goal, disable) default to 0, while the boxed ones stay null until
 * set.
 */
package cn.com.cyroza.quest.dto;

import java.io.Serializable;
import java.util.Date;

public class QuestDto implements Serializable {


    private static final long serialVersionUID = -1822789445598158978L;
    private Long id;
    private String name;
    private String budgetNo;
    /**
     * Nullable type code; the two setQuestType overloads both write this field.
     */
    private Integer questType;
    /**
     * The label is stored as given and is not derived from questType, so a caller that changes the
     * type must also set the label to keep them in step.
     */
    private String questTypeLabel;
    /**
     * goal is a primitive int defaulting to 0, unlike the nullable Integer goalAchievement below,
     * so an unset goal reads as 0 and never as null.
     */
    private int goal;
    private String description;
    private Integer prize;
    private Integer goalAchievement;
    private Integer timeLimit;
    private Integer sn;
    /**
     * No check ensures effectTime precedes expireTime; both may be null.
     */
    private Date effectTime;
    private Date expireTime;
    private int disable;


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getQuestType() {
        return questType;
    }

    public void setQuestType(Integer questType) {
        this.questType = questType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }


    public Integer getPrize() {
        return prize;
    }

    public void setPrize(Integer prize) {
        this.prize = prize;
    }

    public Integer getGoalAchievement() {
        return goalAchievement;
    }

    public void setGoalAchievement(Integer goalAchievement) {
        this.goalAchievement = goalAchievement;
    }

    public Integer getTimeLimit() {
        return timeLimit;
    }

    public void setTimeLimit(Integer timeLimit) {
        this.timeLimit = timeLimit;
    }

    public Integer getSn() {
        return sn;
    }

    public void setSn(Integer sn) {
        this.sn = sn;
    }

    public Date getEffectTime() {
        return effectTime;
    }

    public void setEffectTime(Date effectTime) {
        this.effectTime = effectTime;
    }

    public Date getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(Date expireTime) {
        this.expireTime = expireTime;
    }

    public String getBudgetNo() {
        return budgetNo;
    }

    public void setBudgetNo(String budgetNo) {
        this.budgetNo = budgetNo;
    }

    /**
     * Overload resolution picks this method for an int argument such as setQuestType(2) without
     * boxing. An Integer argument, or a literal null, resolves to the Integer version instead,
     * because int cannot hold null.
     */
    public void setQuestType(int questType) {
        this.questType = questType;
    }

    public String getQuestTypeLabel() {
        return questTypeLabel;
    }

    public void setQuestTypeLabel(String questTypeLabel) {
        this.questTypeLabel = questTypeLabel;
    }

    public int getGoal() {
        return goal;
    }

    public void setGoal(int goal) {
        this.goal = goal;
    }

    public int getDisable() {
        return disable;
    }

    public void setDisable(int disable) {
        this.disable = disable;
    }
}
