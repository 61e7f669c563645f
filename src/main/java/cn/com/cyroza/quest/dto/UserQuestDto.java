/*
 * Serializable view of one user's progress on a quest. It bundles the user's character record, the
 * current and next QuestDto, and per-user figures: achievement, status, a milestone flag, income,
 * round, activation and completion times, goal, prize, time limit, gender and remaining time.
 * Every accessor only stores or returns a value, and nothing here copies data from the nested
 * quests or derives one field from another.
 */
package cn.com.cyroza.quest.dto;

import java.io.Serializable;
import java.util.Date;

public class UserQuestDto implements Serializable {

    private static final long serialVersionUID = -8880403140457032668L;
    private UserCharacterDto userCharacter;
    private QuestDto quest;
    /**
     * A separate QuestDto reference; a null value here is allowed, and nothing ties it to quest.
     */
    private QuestDto nextQuest;
    /**
     * Numeric fields are boxed Integers, so each may be null until set.
     */
    private Integer achievement;
    private Integer status;
    /**
     * Held as an Integer rather than a boolean, so it has three possible states: null or any int
     * value.
     */
    private Integer isMilestone;
    private Integer income;
    private Integer round;
    private Date activateTime;
    private Date accomplishTime;

    /**
     * goal, prize and timeLimit share names with fields of QuestDto but are independent copies;
     * setting quest does not fill them, and changing them does not alter the quest.
     */
    private Integer goal;
    private Integer prize;
    private Integer timeLimit;
    private Integer gender; // 性别

    /**
     * Stored as supplied; no method here computes it from activateTime or timeLimit.
     */
    private Long remainTime;

    public Integer getAchievement() {
        return achievement;
    }

    public void setAchievement(Integer achievement) {
        this.achievement = achievement;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getIsMilestone() {
        return isMilestone;
    }

    public void setIsMilestone(Integer isMilestone) {
        this.isMilestone = isMilestone;
    }

    public Integer getIncome() {
        return income;
    }

    public void setIncome(Integer income) {
        this.income = income;
    }

    public Integer getRound() {
        return round;
    }

    public void setRound(Integer round) {
        this.round = round;
    }

    public Date getActivateTime() {
        return activateTime;
    }

    public void setActivateTime(Date activateTime) {
        this.activateTime = activateTime;
    }

    public Integer getGoal() {
        return goal;
    }

    public void setGoal(Integer goal) {
        this.goal = goal;
    }

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public UserCharacterDto getUserCharacter() {
        return userCharacter;
    }

    public void setUserCharacter(UserCharacterDto userCharacter) {
        this.userCharacter = userCharacter;
    }

    public QuestDto getQuest() {
        return quest;
    }

    public void setQuest(QuestDto quest) {
        this.quest = quest;
    }

    public QuestDto getNextQuest() {
        return nextQuest;
    }

    public void setNextQuest(QuestDto nextQuest) {
        this.nextQuest = nextQuest;
    }

    public Long getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(Long remainTime) {
        this.remainTime = remainTime;
    }

    public Integer getPrize() {
        return prize;
    }

    public void setPrize(Integer prize) {
        this.prize = prize;
    }

    public Integer getTimeLimit() {
        return timeLimit;
    }

    public void setTimeLimit(Integer timeLimit) {
        this.timeLimit = timeLimit;
    }

    public Date getAccomplishTime() {
        return accomplishTime;
    }

    public void setAccomplishTime(Date accomplishTime) {
        this.accomplishTime = accomplishTime;
    }

}
