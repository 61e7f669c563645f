package cn.com.cyroza.quest.service;

import cn.com.cyroza.quest.dto.CharacterDto;

import com.gomeo2o.common.entity.CommonResultEntity;

import java.util.Date;
import java.util.Map;

/**
 * Contract for character operations; every result comes wrapped in CommonResultEntity. Most
 * methods take userId as primitive long, so callers cannot pass null there, while getQuestMQ and
 * levelUp take Long and may receive null. getLeaderboard and getPrizeAndRebateIncome each have an
 * overload that narrows by start/size or by a start and end time.
 */
public interface CharacterFacade {

    /**
     * 提交问卷答案并给予人物
     *
     * @param userId
     * @param planId
     * @param answer
     */
    public CommonResultEntity<CharacterDto> saveWizzardAnswerAndGiveCharacter(long userId, int planId, String answer);

    /**
     * 根据用户ID获取人物信息
     *
     * @param userId
     */
    CommonResultEntity<CharacterDto> getCharacterInfo(long userId);

    /**
     * 查询排行榜
     *
     * @param userId
     */
    public CommonResultEntity<Map<String, Object>> getLeaderboard(long userId);

    /**
     * 获取排行榜
     *
     * @param userId
     * @param start
     * @param size
     */
    CommonResultEntity<Map<String, Object>> getLeaderboard(long userId, int start, int size);

    /*
    * 获取用户 奖金
    */
    CommonResultEntity<Map<String, Integer>> getPrizeAndRebateIncome(long userId);

    /*
    * 获取用户 奖金
    */
    CommonResultEntity<Map<String, Integer>> getPrizeAndRebateIncome(long userId, Date startTime, Date endTime);

    /**
     * 获取闯关信息
     *
     * @param questId
     */
    CommonResultEntity<String> getQuestMQ(Long questId);

    /**
     * 升级
     *
     * @param userId
     */
    CommonResultEntity<CharacterDto> levelUp(Long userId);
}
