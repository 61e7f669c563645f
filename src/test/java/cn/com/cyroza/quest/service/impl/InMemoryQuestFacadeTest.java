/*
 * Tests InMemoryQuestFacade against five quests built anew in setUp for each test. Quest n has
 * goal n and prize 10n. In sn order, quest 2 comes first, then 1, 3, a disabled quest 4 and a
 * quest 5 that takes effect only in an hour, so rounds hold quests 2, 1 and 3. The helpers unwrap
 * a success, assert a failure and map rows to ids for comparison.
 */
package cn.com.cyroza.quest.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cn.com.cyroza.quest.dto.BudgetDto;
import cn.com.cyroza.quest.dto.QuestDto;
import cn.com.cyroza.quest.dto.UserCharacterDto;
import cn.com.cyroza.quest.dto.UserQuestDto;
import cn.com.cyroza.quest.entity.QuestType;
import cn.com.cyroza.quest.entity.UserProcessStatus;

import com.gomeo2o.common.entity.CommonResultEntity;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;

public class InMemoryQuestFacadeTest {

    private static final int ACTIVE = UserProcessStatus.ACTIVE.getCode();
    private static final int ACCOMPLISH = UserProcessStatus.ACCOMPLISH.getCode();

    private static final Function<UserQuestDto, Long> QUEST_ID = userQuest -> userQuest.getQuest().getId();

    private InMemoryQuestFacade facade;

    @Before
    public void setUp() {
        BudgetDto budget = new BudgetDto();
        budget.setBudgetNo("B1");
        // Quest 4 is disabled, so no round may contain it.
        QuestDto disabled = quest(4L, QuestType.DIST, 4);
        disabled.setDisable(1);
        QuestDto notYet = quest(5L, QuestType.FELLOW, 5);
        // An effect time one hour ahead keeps quest 5 out of rounds started now.
        notYet.setEffectTime(new Date(System.currentTimeMillis() + 3600000));
        facade = new InMemoryQuestFacade(Arrays.asList(quest(1L, QuestType.FELLOW, 2), quest(2L, QuestType.SHARE, 1),
                quest(3L, QuestType.MERCHANT, 3), disabled, notYet), Collections.singletonList(budget));
    }

    @Test
    public void questsBudgetAndMessage() {
        assertEquals("q1", ok(facade.getQuest(1L)).getName());
        assertFailed(facade.getQuest(9L));
        assertFailed(facade.getQuest(null));
        // getQuests ignores disable and effect time and orders only by sn.
        assertEquals(Arrays.asList(2L, 1L, 3L, 4L, 5L), ids(ok(facade.getQuests()), QuestDto::getId));
        assertEquals("B1", ok(facade.getBudgetInfo("B1")).getBudgetNo());
        assertFailed(facade.getBudgetInfo("B2"));
        String message = ok(facade.getQuestMQ(3L));
        // Quest 3 is a MERCHANT quest with prize 30, so its message holds its name, that type's
        // label and 30.
        assertTrue(message, message.contains("q3") && message.contains("邀请商家") && message.contains("30"));
        assertFailed(facade.getQuestMQ(9L));
    }

    @Test
    public void newRoundLeavesOutDisabledAndNotYetEffectiveQuests() {
        // Only the three open quests appear; head is quest 2, with goal 2 and prize 20.
        List<UserQuestDto> first = ok(facade.startNewRound(7L));
        assertEquals(Arrays.asList(2L, 1L, 3L), ids(first, QUEST_ID));
        UserQuestDto head = first.get(0);
        assertEquals(Integer.valueOf(UserProcessStatus.STANDBY.getCode()), head.getStatus());
        assertEquals(Integer.valueOf(1), head.getRound());
        assertEquals(Integer.valueOf(2), head.getGoal());
        assertEquals(Integer.valueOf(20), head.getPrize());
        assertEquals(Integer.valueOf(0), head.getIncome());
        assertEquals(Long.valueOf(7), head.getUserCharacter().getUid());
        assertEquals(Long.valueOf(1), head.getNextQuest().getId());
        assertNull(first.get(2).getNextQuest());
        // An unknown user gets an empty success, not a failure.
        assertTrue(ok(facade.getUserQuests(8L)).isEmpty());

        List<UserQuestDto> second = ok(facade.startNewRound(7L));
        assertEquals(Integer.valueOf(2), second.get(0).getRound());
        // The latest round is returned as the stored list itself.
        assertSame(second, ok(facade.getUserQuests(7L)));
        // Round 1 stays readable by index after round 2 starts, while the two-argument lookup
        // reads round 2.
        assertSame(first.get(1), ok(facade.getUserQuest(7L, 1L, 1)));
        assertSame(second.get(1), ok(facade.getUserQuest(7L, 1L)));
        // Round 3 does not exist yet.
        assertFailed(facade.getUserQuest(7L, 1L, 3));
    }

    @Test
    public void statusChangesAndLookUps() {
        facade.startNewRound(7L);
        UserQuestDto active = ok(facade.updateQuestStatus(7L, 2L, ACTIVE));
        assertNotNull(active.getActivateTime());
        assertSame(active, ok(facade.getUserQuest(7L)));
        assertEquals(Arrays.asList(2L), ids(ok(facade.getUserQuests(7L, ACTIVE)), QUEST_ID));
        // STANDBY or ABORT matches the two untouched quests, still in sn order, 1 then 3.
        assertEquals(Arrays.asList(1L, 3L),
                ids(ok(facade.getUserQuests(7L, UserProcessStatus.STANDBY, UserProcessStatus.ABORT)), QUEST_ID));
        // An empty status array returns the whole round of three.
        assertEquals(3, ok(facade.getUserQuests(7L, new UserProcessStatus[0])).size());

        UserQuestDto done = ok(facade.updateQuestStatus(7L, 2L, ACCOMPLISH));
        assertNotNull(done.getAccomplishTime());
        // Achievement becomes the goal 2 and income the prize 20.
        assertEquals(Integer.valueOf(2), done.getAchievement());
        assertEquals(Integer.valueOf(20), done.getIncome());
        // No active entry is left once quest 2 is accomplished.
        assertFailed(facade.getUserQuest(7L));
    }

    @Test
    public void refusedStatusChanges() {
        facade.startNewRound(7L);
        // Quest 1 is still STANDBY, which ACCOMPLISH does not accept as a source.
        assertFailed(facade.updateQuestStatus(7L, 1L, ACCOMPLISH));
        // Code 9 is no known status.
        assertFailed(facade.updateQuestStatus(7L, 1L, 9));
        assertFailed(facade.updateQuestStatus(7L, 9L, ACTIVE));
        // The refused changes left quest 1 in STANDBY.
        assertEquals(Integer.valueOf(UserProcessStatus.STANDBY.getCode()), ok(facade.getUserQuest(7L, 1L)).getStatus());
    }

    @Test
    public void selectiveUpdateAndDisable() {
        QuestDto change = new QuestDto();
        change.setId(1L);
        change.setName("renamed");
        change.setPrize(55);
        change.setDisable(1);
        QuestDto updated = ok(facade.updateQuestSelective(0L, change));
        assertEquals("renamed", updated.getName());
        assertEquals(Integer.valueOf(55), updated.getPrize());
        // Goal stays 1 because the change leaves it unset.
        assertEquals(1, updated.getGoal());
        // Selective update never copies disable.
        assertEquals(0, updated.getDisable());
        assertFailed(facade.updateQuestSelective(0L, new QuestDto()));

        Map<?, ?> result = ok(facade.updateQuestDisbale(0L, 1));
        assertEquals(1, result.get("disable"));
        assertEquals(5, result.get("count"));
        // With all five quests disabled, a new round is empty but still succeeds.
        assertTrue(ok(facade.startNewRound(7L)).isEmpty());
    }

    @Test
    public void pagesCoverAllRounds() {
        facade.startNewRound(7L);
        List<UserQuestDto> second = ok(facade.startNewRound(7L));
        // Two rounds give six entries. Page 2 of size 4 is offsets 4 and 5, which are entries 1
        // and 2 of the second round.
        assertEquals(second.subList(1, 3), ok(facade.getQuests(7L, 2, 4)));
        assertFailed(facade.getQuests(7L, 0, 4));
    }

    @Test
    public void characterAnswerAndLevelUp() {
        // A blank answer must not create a character, as the next two checks confirm.
        assertFailed(facade.saveWizzardAnswerAndGiveCharacter(7L, 3, " "));
        assertFailed(facade.getCharacterInfo(7L));
        assertFailed(facade.levelUp(7L));
        assertEquals(Integer.valueOf(3), ok(facade.saveWizzardAnswerAndGiveCharacter(7L, 3, "A,B")).getPlanId());
        assertEquals(Integer.valueOf(1), ok(facade.getCharacterInfo(7L)).getLevel());
        assertEquals(Integer.valueOf(2), ok(facade.levelUp(7L)).getLevel());
        assertFailed(facade.levelUp(null));
    }

    @Test
    public void incomeByKindAndRange() {
        facade.startNewRound(7L);
        for (long questId = 1; questId <= 3; questId++) {
            facade.updateQuestStatus(7L, questId, ACTIVE);
        }
        // Quest 3 stays ACTIVE, so its MERCHANT prize of 30 is not counted.
        facade.updateQuestStatus(7L, 1L, ACCOMPLISH);
        facade.updateQuestStatus(7L, 2L, ACCOMPLISH);
        Map<String, Integer> income = ok(facade.getPrizeAndRebateIncome(7L));
        assertEquals(Integer.valueOf(10), income.get("prize"));
        assertEquals(Integer.valueOf(20), income.get("rebate"));

        // Backdating quest 1 to the epoch puts it outside the range from 1000 ms to now, so prize
        // drops to 0.
        ok(facade.getUserQuest(7L, 1L)).setAccomplishTime(new Date(0));
        income = ok(facade.getPrizeAndRebateIncome(7L, new Date(1000), new Date()));
        assertEquals(Integer.valueOf(0), income.get("prize"));
        assertEquals(Integer.valueOf(20), income.get("rebate"));
    }

    @Test
    public void leaderboardRanksByIncome() {
        // User 1 accomplishes quest 1 (score 10) and user 2 accomplishes quest 2 (score 20).
        for (long userId = 1; userId <= 2; userId++) {
            facade.saveWizzardAnswerAndGiveCharacter(userId, 1, "A");
            facade.startNewRound(userId);
            facade.updateQuestStatus(userId, userId, ACTIVE);
            facade.updateQuestStatus(userId, userId, ACCOMPLISH);
        }
        // User 3 gets a record but no character, so it is left off the board and its own request
        // fails.
        facade.startNewRound(3L);
        Map<String, Object> all = ok(facade.getLeaderboard(1L));
        // User 2 with 20 leads user 1 with 10, so user 1 ranks 2.
        assertEquals(Arrays.asList(2L, 1L), ids(all.get("leaderboard"), UserCharacterDto::getUid));
        assertEquals(2, all.get("rank"));
        // Starting at 1 leaves only user 1, yet user 2's rank of 1 comes from the full list.
        Map<String, Object> page = ok(facade.getLeaderboard(2L, 1, 5));
        assertEquals(Arrays.asList(1L), ids(page.get("leaderboard"), UserCharacterDto::getUid));
        assertEquals(Integer.valueOf(10), ((List<UserCharacterDto>) page.get("leaderboard")).get(0).getScore());
        assertEquals(1, page.get("rank"));
        assertFailed(facade.getLeaderboard(3L));
    }

    private static QuestDto quest(long id, QuestType type, int sn) {
        QuestDto quest = new QuestDto();
        quest.setId(id);
        quest.setName("q" + id);
        quest.setQuestType(type.getCode());
        quest.setGoal((int) id);
        quest.setPrize((int) id * 10);
        quest.setSn(sn);
        return quest;
    }

    /**
     * Fails with the result's message when the code is not SUCCESS.
     */
    private static <T> T ok(CommonResultEntity<T> result) {
        assertEquals(result.getMessage(), CommonResultEntity.SUCCESS, result.getCode());
        return result.getBusinessObj();
    }

    private static void assertFailed(CommonResultEntity<?> result) {
        assertEquals(CommonResultEntity.FAILURE, result.getCode());
        assertNotNull(result.getMessage());
    }

    @SuppressWarnings("unchecked")
    private static <T> List<Long> ids(Object rows, Function<T, Long> id) {
        // The cast is unchecked; callers pass a List whose rows the id function accepts.
        return ((List<T>) rows).stream().map(id).collect(Collectors.toList());
    }
}
