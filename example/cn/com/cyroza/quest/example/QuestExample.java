/*
 * Runs the in-memory facade from start to finish and prints what it holds. It builds one budget
 * and three quests, then users 1 and 2 each answer the wizard and play one round. It then prints
 * the budget name, one message per quest, each user's quests and income, the leaderboard and a
 * level-up. The order of calls matters: a round must be started before updateQuestStatus can find
 * its quests, and a character must exist before getLeaderboard and levelUp succeed. Each quest
 * goes to ACTIVE before ACCOMPLISH, because the facade refuses a direct change from STANDBY to
 * ACCOMPLISH.
 */
package cn.com.cyroza.quest.example;

import cn.com.cyroza.quest.dto.BudgetDto;
import cn.com.cyroza.quest.dto.QuestDto;
import cn.com.cyroza.quest.dto.UserCharacterDto;
import cn.com.cyroza.quest.dto.UserQuestDto;
import cn.com.cyroza.quest.entity.QuestType;
import cn.com.cyroza.quest.entity.UserProcessStatus;
import cn.com.cyroza.quest.service.impl.InMemoryQuestFacade;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Example: two users answer the wizard, play a round of three quests and compare their incomes.
 */
public class QuestExample {

    public static void main(String[] args) {
        BudgetDto budget = new BudgetDto();
        budget.setBudgetNo("B1");
        budget.setName("新手预算");
        budget.setAmountTotal(10000L);
        InMemoryQuestFacade facade = new InMemoryQuestFacade(Arrays.asList(
                quest(1L, "邀请三位好友", QuestType.FELLOW, 3, 100),
                quest(2L, "分享一件商品", QuestType.SHARE, 1, 20),
                quest(3L, "邀请一家商户", QuestType.MERCHANT, 1, 300)), Collections.singletonList(budget));

        for (long userId = 1; userId <= 2; userId++) {
            facade.saveWizzardAnswerAndGiveCharacter(userId, (int) userId, "A,B,C");
            facade.startNewRound(userId);
            // 4 - userId gives quests 1 to 3 for user 1 and quests 1 to 2 for user 2. So user 1
            // earns 100 + 20 + 300 = 420 and user 2 earns 100 + 20 = 120.
            for (long questId = 1; questId <= 4 - userId; questId++) {
                facade.updateQuestStatus(userId, questId, UserProcessStatus.ACTIVE.getCode());
                facade.updateQuestStatus(userId, questId, UserProcessStatus.ACCOMPLISH.getCode());
            }
        }

        System.out.println("budget: " + facade.getBudgetInfo("B1").getBusinessObj().getName());
        for (QuestDto quest : facade.getQuests().getBusinessObj()) {
            System.out.println("quest: " + facade.getQuestMQ(quest.getId()).getBusinessObj());
        }
        for (long userId = 1; userId <= 2; userId++) {
            // Only the latest round is listed; each user has just the one round started above.
            for (UserQuestDto userQuest : facade.getUserQuests(userId).getBusinessObj()) {
                System.out.println("user " + userId + " round " + userQuest.getRound() + ": "
                        + userQuest.getQuest().getName() + " "
                        + UserProcessStatus.ofCode(userQuest.getStatus()).getLabel() + ", income " + userQuest.getIncome());
            }
            // The same income is split by quest type. User 1 gets prize 400 (FELLOW and MERCHANT)
            // and rebate 20 (SHARE); user 2 gets prize 100 and rebate 20.
            System.out.println("user " + userId + " income: " + facade.getPrizeAndRebateIncome(userId).getBusinessObj());
        }
        // Asked for user 2, who has a character. Rows come by score, user 1 with 420 before user 2
        // with 120, so rank is 2.
        Map<String, Object> leaderboard = facade.getLeaderboard(2L).getBusinessObj();
        for (Object row : (List<?>) leaderboard.get("leaderboard")) {
            UserCharacterDto userCharacter = (UserCharacterDto) row;
            System.out.println("leaderboard: user " + userCharacter.getUid() + ", score " + userCharacter.getScore());
        }
        System.out.println("leaderboard rank of user 2: " + leaderboard.get("rank"));
        // The wizard answer created the character at level 1, so this prints 2.
        System.out.println("user 2 level after level-up: " + facade.levelUp(2L).getBusinessObj().getLevel());
    }

    private static QuestDto quest(long id, String name, QuestType type, int goal, int prize) {
        QuestDto quest = new QuestDto();
        quest.setId(id);
        quest.setName(name);
        quest.setQuestType(type.getCode());
        quest.setGoal(goal);
        quest.setPrize(prize);
        quest.setSn((int) id);
        quest.setBudgetNo("B1");
        return quest;
    }
}
