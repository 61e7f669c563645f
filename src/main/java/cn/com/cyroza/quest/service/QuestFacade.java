package cn.com.cyroza.quest.service;

import cn.com.cyroza.quest.dto.BudgetDto;
import cn.com.cyroza.quest.dto.QuestDto;
import cn.com.cyroza.quest.dto.UserQuestDto;
import cn.com.cyroza.quest.entity.UserProcessStatus;

import com.gomeo2o.common.entity.CommonResultEntity;

import java.util.List;
import java.util.Map;

/**
 * Contract for quests and per-user quest progress; every result comes wrapped in
 * CommonResultEntity. Most ids are boxed Long and may be null, but updateQuestSelective and
 * updateQuestDisbale take primitive long. Overload resolution is subtle: getUserQuests(userId)
 * binds to the one-argument method, not to the UserProcessStatus varargs form with an empty array,
 * and getUserQuests(userId, 1) binds to the int status form. Changing or removing an overload can
 * silently reroute existing callers. updateQuestDisbale returns a raw Map, so callers cast its
 * entries unchecked.
 */
public interface QuestFacade {
    /**
     * 通过 ID 获取 Quest
     */
    CommonResultEntity<QuestDto> getQuest(Long questId);

    /**
     * 获取 Quest 列表
     */
    CommonResultEntity<List<QuestDto>> getQuests();

    /**
     * 获取用户完成情况
     *
     * @param userId
     * @param questId
     */
    CommonResultEntity<UserQuestDto> getUserQuest(Long userId, Long questId);

    /**
     * 获取用户完成情况
     *
     * @param userId
     * @param questId
     * @param roundIndex
     */
    CommonResultEntity<UserQuestDto> getUserQuest(Long userId, Long questId, int roundIndex);

    /**
     * 获取 UserQuest 集合
     *
     * @param userId
     * @param status
     */
    CommonResultEntity<List<UserQuestDto>> getUserQuests(Long userId, int status);

    /**
     * 获取用户的单个玩法
     *
     * @param userId
     */
    CommonResultEntity<UserQuestDto> getUserQuest(Long userId);

    /**
     * 获取用户所有的玩法
     *
     * @param userId
     */
    CommonResultEntity<List<UserQuestDto>> getUserQuests(Long userId);

    /**
     * 获取用户 玩法列表
     *
     * @param userId
     * @param status
     */
    CommonResultEntity<List<UserQuestDto>> getUserQuests(Long userId, UserProcessStatus... status);

    /**
     * 获取 Quest 分页列表
     *
     * @param userId
     * @param page
     * @param size
     */
    CommonResultEntity<List<UserQuestDto>> getQuests(Long userId, int page, int size);

    /**
     * 开始一个新轮次
     *
     * @param userId
     */
    CommonResultEntity<List<UserQuestDto>> startNewRound(Long userId);

    /**
     * 更新 Quest 完成状态
     *
     * @param userId
     * @param questId
     * @param status
     */
    CommonResultEntity<UserQuestDto> updateQuestStatus(Long userId, Long questId, int status);

    /**
     * 选择性更新 Quest
     *
     * @param userId
     * @param questDto
     */
    CommonResultEntity<QuestDto> updateQuestSelective(long userId, QuestDto questDto);

    /**
     * 更新 Quest 禁用状态
     *
     * @param userId
     * @param status
     */
    CommonResultEntity<Map> updateQuestDisbale(long userId, int status);

    /**
     * 获取预算信息
     *
     * @param budgetId
     */
    CommonResultEntity<BudgetDto> getBudgetInfo(String budgetId);

}
