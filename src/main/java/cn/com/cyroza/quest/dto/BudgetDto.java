/*
 * Serializable data holder for a budget: an identifier, a name, three Long amount figures, a
 * description, a validity window and usage figures. Each value has a plain getter and setter. No
 * method computes, checks or links one field to another. Every instance field is a reference type,
 * so it starts as null and keeps whatever the caller last set.
 */
package cn.com.cyroza.quest.dto;

import java.io.Serializable;
import java.util.Date;

public class BudgetDto implements Serializable {

    /**
     * The fixed serialVersionUID keeps streams written before a compatible field change readable;
     * changing it makes older serialized budgets fail to deserialize.
     */
    private static final long serialVersionUID = 6733763231636592463L;
    private String budgetNo;
    private String name;
    /**
     * The total, surplus and reserve amounts are independent Longs here; nothing enforces, for
     * example, that surplus plus reserve stays within total.
     */
    private Long amountTotal;
    private Long amountSurplus;
    private Long amountReserve;
    private String description;

    /**
     * The validity window is two separate Dates with no check that start precedes end; either may
     * be null.
     */
    private Date validStartTime;
    private Date validEndTime;

    /**
     * amountUsed and prizeCount are also set independently and are not recalculated from the
     * amounts above.
     */
    private Long amountUsed;
    private Integer prizeCount;

    public String getBudgetNo() {
        return budgetNo;
    }

    public void setBudgetNo(String budgetNo) {
        this.budgetNo = budgetNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getAmountTotal() {
        return amountTotal;
    }

    public void setAmountTotal(Long amountTotal) {
        this.amountTotal = amountTotal;
    }

    public Long getAmountSurplus() {
        return amountSurplus;
    }

    public void setAmountSurplus(Long amountSurplus) {
        this.amountSurplus = amountSurplus;
    }

    public Long getAmountReserve() {
        return amountReserve;
    }

    public void setAmountReserve(Long amountReserve) {
        this.amountReserve = amountReserve;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Date getValidStartTime() {
        return validStartTime;
    }

    public void setValidStartTime(Date validStartTime) {
        this.validStartTime = validStartTime;
    }

    public Date getValidEndTime() {
        return validEndTime;
    }

    public void setValidEndTime(Date validEndTime) {
        this.validEndTime = validEndTime;
    }

    public Long getAmountUsed() {
        return amountUsed;
    }

    public void setAmountUsed(Long amountUsed) {
        this.amountUsed = amountUsed;
    }

    public Integer getPrizeCount() {
        return prizeCount;
    }

    public void setPrizeCount(Integer prizeCount) {
        this.prizeCount = prizeCount;
    }
}
