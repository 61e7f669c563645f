/*
 * Keeps quests, budgets, user characters and each user's rounds in HashMaps and answers both
 * facades from them. Every public method wraps its answer in a CommonResultEntity success or
 * failure. A user's flow runs as follows: saveWizzardAnswerAndGiveCharacter gives a character,
 * startNewRound turns the open quests into a new round of STANDBY entries, and updateQuestStatus
 * moves entries of the latest round and sets income to the prize on ACCOMPLISH. Paging, income and
 * leaderboard then read across all rounds. Stored DTOs are returned and changed in place rather
 * than copied, so callers and later calls see the same instances.
 */
package cn.com.cyroza.quest.service.impl;

import cn.com.cyroza.quest.dto.BudgetDto;
import cn.com.cyroza.quest.dto.CharacterDto;
import cn.com.cyroza.quest.dto.QuestDto;
import cn.com.cyroza.quest.dto.UserCharacterDto;
import cn.com.cyroza.quest.dto.UserQuestDto;
import cn.com.cyroza.quest.entity.QuestType;
import cn.com.cyroza.quest.entity.UserProcessStatus;
import cn.com.cyroza.quest.service.CharacterFacade;
import cn.com.cyroza.quest.service.QuestFacade;

import com.gomeo2o.common.entity.CommonResultEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements both facades in memory: the quests and budgets it is created with, each user's
 * UserCharacterDto and each user's UserQuestDtos of every round.
 */
public class InMemoryQuestFacade implements QuestFacade, CharacterFacade {

    /**
     * Sorts by sn ascending, with a null sn last. getQuests and startNewRound both use it, so
     * round order and next-quest links follow sn, not id.
     */
    private static final Comparator<QuestDto> BY_SN =
            Comparator.comparing(QuestDto::getSn, Comparator.nullsLast(Comparator.<Integer>naturalOrder()));
    /**
     * A quest's income counts as prize for these types and as rebate for the types below. A quest
     * of any other type, or with no type, adds to neither.
     */
    private static final EnumSet<QuestType> PRIZE_TYPES = EnumSet.of(QuestType.FELLOW, QuestType.MERCHANT);
    private static final EnumSet<QuestType> REBATE_TYPES = EnumSet.of(QuestType.SHARE, QuestType.DIST);

    /**
     * Keyed by quest id; when the constructor fills it, a later quest with the same id replaces an
     * earlier one.
     */
    private final Map<Long, QuestDto> quests = new HashMap<>();
    private final Map<String, BudgetDto> budgets = new HashMap<>();
    /**
     * Filled lazily by userCharacterOf, so a user can have an entry whose character stays null
     * until the wizard is answered.
     */
    private final Map<Long, UserCharacterDto> userCharacters = new HashMap<>();
    /**
     * Each user's rounds, oldest first; round n is at index n - 1.
     */
    private final Map<Long, List<List<UserQuestDto>>> rounds = new HashMap<>();

    /**
     * Stores the given DTOs themselves, so updateQuestSelective and updateQuestDisbale also change
     * the caller's objects.
     */
    public InMemoryQuestFacade(List<QuestDto> quests, List<BudgetDto> budgets) {
        for (QuestDto quest : quests) {
            this.quests.put(quest.getId(), quest);
        }
        for (BudgetDto budget : budgets) {
            this.budgets.put(budget.getBudgetNo(), budget);
        }
    }

    @Override
    public CommonResultEntity<QuestDto> getQuest(Long questId) {
        // A null id fails here rather than being looked up.
        QuestDto quest = questId == null ? null : quests.get(questId);
        return quest == null ? CommonResultEntity.<QuestDto>failure("no quest " + questId)
                : CommonResultEntity.success(quest);
    }

    @Override
    public CommonResultEntity<List<QuestDto>> getQuests() {
        // Returns a fresh list on each call, sorted so the sn values come in order whatever the
        // ids are.
        List<QuestDto> list = new ArrayList<>(quests.values());
        list.sort(BY_SN);
        return CommonResultEntity.success(list);
    }

    @Override
    public CommonResultEntity<UserQuestDto> getUserQuest(Long userId, Long questId) {
        // Targets the latest round, whose 1-based index equals the number of rounds. A null user
        // gives index 0, which the overload below rejects.
        return getUserQuest(userId, questId, userId == null ? 0 : roundsOf(userId).size());
    }

    @Override
    public CommonResultEntity<UserQuestDto> getUserQuest(Long userId, Long questId, int roundIndex) {
        // Round indexes are 1-based: with two rounds, 1 and 2 are valid and 0 or 3 fail. roundsOf
        // registers an empty round list for an unknown user.
        if (userId == null || roundIndex < 1 || roundIndex > roundsOf(userId).size()) {
            return CommonResultEntity.failure("no round " + roundIndex + " for user " + userId);
        }
        // Searches linearly within that one round; a null questId never matches and ends in the
        // failure below.
        for (UserQuestDto userQuest : roundsOf(userId).get(roundIndex - 1)) {
            if (userQuest.getQuest().getId().equals(questId)) {
                return CommonResultEntity.success(userQuest);
            }
        }
        return CommonResultEntity.failure("no quest " + questId + " in round " + roundIndex);
    }

    @Override
    public CommonResultEntity<List<UserQuestDto>> getUserQuests(Long userId, int status) {
        // An unknown code fails here instead of silently matching nothing.
        UserProcessStatus processStatus = UserProcessStatus.ofCode(status);
        if (processStatus == null) {
            return CommonResultEntity.failure("unknown status " + status);
        }
        // A single enum value goes to the varargs overload.
        return getUserQuests(userId, processStatus);
    }

    @Override
    public CommonResultEntity<UserQuestDto> getUserQuest(Long userId) {
        // Returns the first ACTIVE entry of the latest round in sn order; if several are active,
        // only that first one comes back.
        CommonResultEntity<List<UserQuestDto>> active = getUserQuests(userId, UserProcessStatus.ACTIVE);
        if (active.getCode() != CommonResultEntity.SUCCESS || active.getBusinessObj().isEmpty()) {
            return CommonResultEntity.failure("no active quest for user " + userId);
        }
        return CommonResultEntity.success(active.getBusinessObj().get(0));
    }

    @Override
    public CommonResultEntity<List<UserQuestDto>> getUserQuests(Long userId) {
        if (userId == null) {
            return CommonResultEntity.failure("no user id");
        }
        List<List<UserQuestDto>> userRounds = roundsOf(userId);
        // Returns the stored list of the latest round itself, so callers see later status changes.
        // A user with no rounds gets an empty list.
        return CommonResultEntity.success(userRounds.isEmpty() ? Collections.<UserQuestDto>emptyList()
                : userRounds.get(userRounds.size() - 1));
    }

    @Override
    public CommonResultEntity<List<UserQuestDto>> getUserQuests(Long userId, UserProcessStatus... status) {
        CommonResultEntity<List<UserQuestDto>> current = getUserQuests(userId);
        // With no statuses given, the whole latest round is returned unfiltered.
        if (current.getCode() != CommonResultEntity.SUCCESS || status == null || status.length == 0) {
            return current;
        }
        List<UserProcessStatus> wanted = Arrays.asList(status);
        List<UserQuestDto> list = new ArrayList<>();
        for (UserQuestDto userQuest : current.getBusinessObj()) {
            // An entry whose code has no enum value maps to null and is kept only if null was
            // passed among the statuses.
            if (wanted.contains(UserProcessStatus.ofCode(userQuest.getStatus()))) {
                list.add(userQuest);
            }
        }
        return CommonResultEntity.success(list);
    }

    @Override
    public CommonResultEntity<List<UserQuestDto>> getQuests(Long userId, int page, int size) {
        if (userId == null || page < 1 || size < 1) {
            return CommonResultEntity.failure("bad user " + userId + ", page " + page + " or size " + size);
        }
        // Pages run over every round, oldest first, and the offset is computed in long so page
        // times size cannot overflow int. Example: page 2 with size 4 over six entries starts at
        // offset 4 and returns entries 4 and 5.
        return CommonResultEntity.success(slice(allUserQuestsOf(userId), (long) (page - 1) * size, size));
    }

    @Override
    public CommonResultEntity<List<UserQuestDto>> startNewRound(Long userId) {
        if (userId == null) {
            return CommonResultEntity.failure("no user id");
        }
        List<List<UserQuestDto>> userRounds = roundsOf(userId);
        // One instant is used for the whole round, so every quest is judged against the same time.
        Date now = new Date();
        List<QuestDto> open = new ArrayList<>();
        for (QuestDto quest : quests.values()) {
            // A quest is open when it is not disabled and now lies within effectTime and
            // expireTime, both ends inclusive. A null bound leaves that side open.
            if (quest.getDisable() == 0 && (quest.getEffectTime() == null || !now.before(quest.getEffectTime()))
                    && (quest.getExpireTime() == null || !now.after(quest.getExpireTime()))) {
                open.add(quest);
            }
        }
        // Sorting before the links are built makes nextQuest the next quest by sn.
        open.sort(BY_SN);
        List<UserQuestDto> round = new ArrayList<>();
        for (int i = 0; i < open.size(); i++) {
            QuestDto quest = open.get(i);
            UserQuestDto userQuest = new UserQuestDto();
            userQuest.setQuest(quest);
            // The last quest of the round gets no next quest.
            userQuest.setNextQuest(i + 1 < open.size() ? open.get(i + 1) : null);
            // Creates the user's record if absent, so starting a round registers the user before
            // the wizard is answered.
            userQuest.setUserCharacter(userCharacterOf(userId));
            userQuest.setStatus(UserProcessStatus.STANDBY.getCode());
            userQuest.setAchievement(0);
            userQuest.setIncome(0);
            // Rounds are numbered from 1, one more than the number of rounds stored before this
            // one.
            userQuest.setRound(userRounds.size() + 1);
            // Goal, prize and time limit are copied when the round starts. Later edits to the
            // quest leave them unchanged here, while the shared quest reference still shows edits
            // such as a new name.
            userQuest.setGoal(quest.getGoal());
            userQuest.setPrize(quest.getPrize());
            userQuest.setTimeLimit(quest.getTimeLimit());
            round.add(userQuest);
        }
        // The round is stored and counted even when no quest is open and it is empty, so the round
        // number still advances.
        userRounds.add(round);
        return CommonResultEntity.success(round);
    }

    @Override
    public CommonResultEntity<UserQuestDto> updateQuestStatus(Long userId, Long questId, int status) {
        // Only entries of the latest round can change through this method.
        CommonResultEntity<UserQuestDto> found = getUserQuest(userId, questId);
        if (found.getCode() != CommonResultEntity.SUCCESS) {
            return found;
        }
        UserQuestDto userQuest = found.getBusinessObj();
        UserProcessStatus target = UserProcessStatus.ofCode(status);
        // onlyTransferFromCodes lists the statuses the target may be entered from. An unknown
        // target code or a null list refuses the change; for example, STANDBY to ACCOMPLISH fails,
        // so an entry must pass through ACTIVE first.
        Integer[] from = target == null ? null : target.onlyTransferFromCodes();
        if (from == null || !Arrays.asList(from).contains(userQuest.getStatus())) {
            return CommonResultEntity.failure("quest " + questId + " cannot go from status "
                    + userQuest.getStatus() + " to " + status);
        }
        userQuest.setStatus(status);
        if (target == UserProcessStatus.ACTIVE) {
            userQuest.setActivateTime(new Date());
        } else if (target == UserProcessStatus.ACCOMPLISH) {
            userQuest.setAccomplishTime(new Date());
            // Accomplishing counts as reaching the whole goal and earns the whole prize. Other
            // targets change only the status.
            userQuest.setAchievement(userQuest.getGoal());
            userQuest.setIncome(userQuest.getPrize());
        }
        return CommonResultEntity.success(userQuest);
    }

    @Override
    public CommonResultEntity<QuestDto> updateQuestSelective(long userId, QuestDto questDto) {
        // A null DTO or a null id fails in getQuest before any field is read.
        CommonResultEntity<QuestDto> found = getQuest(questDto == null ? null : questDto.getId());
        if (found.getCode() != CommonResultEntity.SUCCESS) {
            return found;
        }
        QuestDto quest = found.getBusinessObj();
        // Each field is copied only when set: null fields and a goal of 0 keep the stored value.
        // disable is never copied here.
        if (questDto.getName() != null) {
            quest.setName(questDto.getName());
        }
        if (questDto.getBudgetNo() != null) {
            quest.setBudgetNo(questDto.getBudgetNo());
        }
        if (questDto.getQuestType() != null) {
            quest.setQuestType(questDto.getQuestType());
        }
        if (questDto.getQuestTypeLabel() != null) {
            quest.setQuestTypeLabel(questDto.getQuestTypeLabel());
        }
        if (questDto.getGoal() != 0) {
            quest.setGoal(questDto.getGoal());
        }
        if (questDto.getDescription() != null) {
            quest.setDescription(questDto.getDescription());
        }
        if (questDto.getPrize() != null) {
            quest.setPrize(questDto.getPrize());
        }
        if (questDto.getGoalAchievement() != null) {
            quest.setGoalAchievement(questDto.getGoalAchievement());
        }
        if (questDto.getTimeLimit() != null) {
            quest.setTimeLimit(questDto.getTimeLimit());
        }
        if (questDto.getSn() != null) {
            quest.setSn(questDto.getSn());
        }
        if (questDto.getEffectTime() != null) {
            quest.setEffectTime(questDto.getEffectTime());
        }
        if (questDto.getExpireTime() != null) {
            quest.setExpireTime(questDto.getExpireTime());
        }
        // The stored quest was changed in place, so rounds that already hold it show the new
        // values through getQuest.
        return CommonResultEntity.success(quest);
    }

    @Override
    public CommonResultEntity<Map> updateQuestDisbale(long userId, int status) {
        // Every quest gets the same disable value. Only startNewRound reads disable, so only
        // rounds started afterwards are affected.
        for (QuestDto quest : quests.values()) {
            quest.setDisable(status);
        }
        Map<String, Integer> result = new HashMap<>();
        result.put("disable", status);
        // count is the number of quests changed, which is all of them.
        result.put("count", quests.size());
        return CommonResultEntity.<Map>success(result);
    }

    @Override
    public CommonResultEntity<BudgetDto> getBudgetInfo(String budgetId) {
        BudgetDto budget = budgetId == null ? null : budgets.get(budgetId);
        return budget == null ? CommonResultEntity.<BudgetDto>failure("no budget " + budgetId)
                : CommonResultEntity.success(budget);
    }

    @Override
    public CommonResultEntity<CharacterDto> saveWizzardAnswerAndGiveCharacter(long userId, int planId, String answer) {
        // A null or whitespace-only answer fails without creating anything.
        if (answer == null || answer.trim().isEmpty()) {
            return CommonResultEntity.failure("blank wizzard answer");
        }
        UserCharacterDto userCharacter = userCharacterOf(userId);
        userCharacter.setWizzardAnswers(answer);
        // A fresh character at level 1 replaces any earlier one, so answering again resets the
        // level.
        CharacterDto character = new CharacterDto();
        character.setPlanId(planId);
        character.setLevel(1);
        userCharacter.setCharacter(character);
        return CommonResultEntity.success(character);
    }

    @Override
    public CommonResultEntity<CharacterDto> getCharacterInfo(long userId) {
        UserCharacterDto userCharacter = userCharacters.get(userId);
        // A record created by startNewRound alone has no character and fails as well.
        return userCharacter == null || userCharacter.getCharacter() == null
                ? CommonResultEntity.<CharacterDto>failure("no character for user " + userId)
                : CommonResultEntity.success(userCharacter.getCharacter());
    }

    @Override
    public CommonResultEntity<Map<String, Object>> getLeaderboard(long userId) {
        // Integer.MAX_VALUE as size means every row; slice adds it in long, so it cannot overflow.
        return getLeaderboard(userId, 0, Integer.MAX_VALUE);
    }

    @Override
    public CommonResultEntity<Map<String, Object>> getLeaderboard(long userId, int start, int size) {
        // Requiring the caller's character also guarantees that the rank loop below finds them.
        if (getCharacterInfo(userId).getCode() != CommonResultEntity.SUCCESS || start < 0 || size < 0) {
            return CommonResultEntity.failure("no character for user " + userId + ", or bad start or size");
        }
        List<UserCharacterDto> rows = new ArrayList<>();
        // Scores are recomputed on every call as the sum of income over all rounds and written
        // into the stored record. Users without a character are left out.
        for (UserCharacterDto userCharacter : userCharacters.values()) {
            if (userCharacter.getCharacter() != null) {
                int score = 0;
                for (UserQuestDto userQuest : allUserQuestsOf(userCharacter.getUid())) {
                    score += income(userQuest);
                }
                userCharacter.setScore(score);
                rows.add(userCharacter);
            }
        }
        // Highest score comes first and ties go to the lower uid. Example: user 2 with 20 before
        // user 1 with 10.
        rows.sort(Comparator.comparing(UserCharacterDto::getScore).reversed()
                .thenComparing(UserCharacterDto::getUid));
        int rank = 1;
        // Rank is the caller's 1-based place in the full sorted list, before start and size cut
        // it.
        while (rows.get(rank - 1).getUid() != userId) {
            rank++;
        }
        Map<String, Object> result = new HashMap<>();
        // start and size pick rows after ranking; a start past the end gives an empty list.
        result.put("leaderboard", slice(rows, start, size));
        result.put("rank", rank);
        return CommonResultEntity.success(result);
    }

    @Override
    public CommonResultEntity<Map<String, Integer>> getPrizeAndRebateIncome(long userId) {
        return getPrizeAndRebateIncome(userId, null, null);
    }

    /**
     * A null startTime or endTime leaves that side of the range open.
     */
    @Override
    public CommonResultEntity<Map<String, Integer>> getPrizeAndRebateIncome(long userId, Date startTime, Date endTime) {
        int prize = 0;
        int rebate = 0;
        for (UserQuestDto userQuest : allUserQuestsOf(userId)) {
            Date time = userQuest.getAccomplishTime();
            // Only accomplished entries of any round count. The status test comes first, so the
            // time is read only for them, and both bounds are inclusive.
            if (userQuest.getStatus() != UserProcessStatus.ACCOMPLISH.getCode()
                    || (startTime != null && time.before(startTime)) || (endTime != null && time.after(endTime))) {
                continue;
            }
            QuestType type = typeOf(userQuest.getQuest());
            // Example: an accomplished FELLOW entry with prize 10 and a SHARE entry with prize 20
            // give prize 10 and rebate 20.
            prize += PRIZE_TYPES.contains(type) ? income(userQuest) : 0;
            rebate += REBATE_TYPES.contains(type) ? income(userQuest) : 0;
        }
        // LinkedHashMap keeps prize before rebate when the map is iterated.
        Map<String, Integer> result = new LinkedHashMap<>();
        result.put("prize", prize);
        result.put("rebate", rebate);
        return CommonResultEntity.success(result);
    }

    @Override
    public CommonResultEntity<String> getQuestMQ(Long questId) {
        CommonResultEntity<QuestDto> found = getQuest(questId);
        if (found.getCode() != CommonResultEntity.SUCCESS) {
            // Keeps getQuest's message but changes the result's type.
            return CommonResultEntity.failure(found.getMessage());
        }
        QuestDto quest = found.getBusinessObj();
        QuestType type = typeOf(quest);
        // Example: name q3 with goal 3 and prize 30 gives "q3 [label] goal 3, prize 30". A missing
        // or unknown type prints null as the label.
        return CommonResultEntity.success(quest.getName() + " [" + (type == null ? null : type.getLabel())
                + "] goal " + quest.getGoal() + ", prize " + quest.getPrize());
    }

    @Override
    public CommonResultEntity<CharacterDto> levelUp(Long userId) {
        // A null id is refused here because getCharacterInfo takes a primitive long, and unboxing
        // null would throw.
        CommonResultEntity<CharacterDto> found = userId == null
                ? CommonResultEntity.<CharacterDto>failure("no user id") : getCharacterInfo(userId);
        if (found.getCode() == CommonResultEntity.SUCCESS) {
            // Raises the level on the stored character, so getCharacterInfo shows the new level
            // afterwards. A failure is returned unchanged.
            found.getBusinessObj().setLevel(found.getBusinessObj().getLevel() + 1);
        }
        return found;
    }

    private List<List<UserQuestDto>> roundsOf(long userId) {
        // Stores an empty list for a new user, so even read-only lookups add an entry.
        return rounds.computeIfAbsent(userId, id -> new ArrayList<>());
    }

    private List<UserQuestDto> allUserQuestsOf(long userId) {
        // Builds a new list of every round's entries, oldest round first; paging, income and
        // leaderboard read it.
        List<UserQuestDto> all = new ArrayList<>();
        for (List<UserQuestDto> round : roundsOf(userId)) {
            all.addAll(round);
        }
        return all;
    }

    /**
     * A copy of at most size rows of list from index from; empty past its end.
     */
    private static <T> List<T> slice(List<T> list, long from, int size) {
        // Both ends are clamped to the list size, and the end is summed in long so that size
        // Integer.MAX_VALUE works. Example: five rows, from 1, size 5 gives rows 1 to 4.
        int first = (int) Math.min(from, list.size());
        return new ArrayList<>(list.subList(first, (int) Math.min((long) first + size, list.size())));
    }

    private UserCharacterDto userCharacterOf(long userId) {
        // A new record carries only the uid; its character stays null until
        // saveWizzardAnswerAndGiveCharacter runs.
        return userCharacters.computeIfAbsent(userId, id -> {
            UserCharacterDto userCharacter = new UserCharacterDto();
            userCharacter.setUid(id);
            return userCharacter;
        });
    }

    private static QuestType typeOf(QuestDto quest) {
        // A quest without a type gives null, which is in neither PRIZE_TYPES nor REBATE_TYPES.
        return quest.getQuestType() == null ? null : QuestType.ofCode(quest.getQuestType());
    }

    private static int income(UserQuestDto userQuest) {
        // A null income counts as 0.
        return userQuest.getIncome() == null ? 0 : userQuest.getIncome();
    }
}
