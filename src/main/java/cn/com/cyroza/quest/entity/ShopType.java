/*
 * Enumerates shop types, each with a label, an int code and its own filter over a list of Quest.
 * Callers pass a quest list to a constant's filter to get the quests relevant to that shop type.
 * ofCode maps an int code back to a constant through a static table.
 */
package cn.com.cyroza.quest.entity;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

public enum ShopType {

    VSHOP("美店", 1) {

        @Override
        public List<Quest> filter(List<Quest> quests) {
            // Returns the same list instance unchanged, null entries included, so changes to the
            // result also change the caller's list.
            return quests;
        }
    }, XPOP("商户", 2) {

        @Override
        public List<Quest> filter(List<Quest> quests) {
            // Builds a new ArrayList with null entries and quests of the DIST type code (3)
            // removed; e.g. quests of types 1, 3, 2 give a list of types 1, 2.
            return Lists.newArrayList(Iterables.filter(quests, new Predicate<Quest>() {
                @Override
                public boolean apply(@Nullable Quest input) {
                    return (input != null && input.getQuestType() != QuestType.DIST.getCode());
                }
            }));
        }
    };

    private String label;
    private int code;

    /**
     * Built after all constants exist; ofCode returns null for an unknown code such as 0.
     */
    private static Map<Integer, ShopType> codeMap;

    static {
        codeMap = new HashMap<Integer, ShopType>();
        for (ShopType shopType : EnumSet.allOf(ShopType.class)) {
            codeMap.put(shopType.code, shopType);
        }
    }

    public static ShopType ofCode(int code) {
        return codeMap.get(code);
    }

    /**
     * Each constant's body must implement this, so a new constant will not compile without its own
     * filter.
     */
    public abstract List<Quest> filter(List<Quest> quests);

    private ShopType(String label, int code) {
        this.label = label;
        this.code = code;
    }

    public String getLabel() {
        return label;
    }

    public int getCode() {
        return code;
    }

}
