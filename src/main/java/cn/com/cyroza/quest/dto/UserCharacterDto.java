/*
 * Serializable record tying a user id to a CharacterDto, a string of answers, a nullable score and
 * a list of further UserCharacterDto entries. Because that list has the same element type, one
 * instance can carry others nested inside it. Accessors only store and return references.
 */
package cn.com.cyroza.quest.dto;

import java.io.Serializable;
import java.util.List;

public class UserCharacterDto implements Serializable {

    private static final long serialVersionUID = 4137290889264144359L;
    private Long uid;
    private CharacterDto character;
    private String wizzardAnswers;
    /**
     * Boxed Integer, so an unscored entry reads as null rather than 0.
     */
    private Integer score;
    private List<UserCharacterDto> leaderboard; // 排行信息

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public CharacterDto getCharacter() {
        return character;
    }

    public void setCharacter(CharacterDto character) {
        this.character = character;
    }

    public String getWizzardAnswers() {
        return wizzardAnswers;
    }

    public void setWizzardAnswers(String wizzardAnswers) {
        this.wizzardAnswers = wizzardAnswers;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public List<UserCharacterDto> getLeaderboard() {
        return leaderboard;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show through this
     * object.
     */
    public void setLeaderboard(List<UserCharacterDto> leaderboard) {
        this.leaderboard = leaderboard;
    }
}
