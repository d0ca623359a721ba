package com.yl.calculator.tax.bean;

/**
 * One row of a repayment schedule, all as display text: the period with its month, the principal
 * (equal installment) or the payment (equal principal), the interest and the principal left.
 */
public class RepaymentBean {
    private String periods;
    private String bjOrHk;
    private String interest;
    private String residueRepayment;

    public String getPeriods() {
        return periods;
    }

    public void setPeriods(String periods) {
        this.periods = periods;
    }

    public String getBjOrHk() {
        return bjOrHk;
    }

    public void setBjOrHk(String bjOrHk) {
        this.bjOrHk = bjOrHk;
    }

    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public String getResidueRepayment() {
        return residueRepayment;
    }

    public void setResidueRepayment(String residueRepayment) {
        this.residueRepayment = residueRepayment;
    }
}
