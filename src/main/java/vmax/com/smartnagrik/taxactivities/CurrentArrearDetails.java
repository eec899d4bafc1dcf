/*
 * Holds the result of one property tax lookup: owner details, an arrear flag, the ULB id and a
 * list of tax rows. Callers fill it through the setters and addTaxDetail, then read it through the
 * getters. Each TaxDetail row records one demand year's tax amount, penalty and total. Rows
 * compare by demand year, so sorting a list of them puts the largest year string first.
 */
package vmax.com.smartnagrik.taxactivities;

import java.util.ArrayList;

public class CurrentArrearDetails {
    private String mOwnerName, mDoorNo, mFatherName;
    private boolean mHasArrear;
    /**
     * Starts empty, never null. getTaxDetails returns this same list, so any changes a caller
     * makes to it change this object's rows.
     */
    private ArrayList<TaxDetail> mTaxDetails = new ArrayList<>();
    /**
     * Written by setDate, but this class has no getter that reads it.
     */
    private String mDate;
    private int mUlbId;

    public String getOwnerName() {
        return mOwnerName;
    }

    public String getDoorNo() {
        return mDoorNo;
    }

    public String getFatherName() {
        return mFatherName;
    }

    public boolean hasArrear() {
        return mHasArrear;
    }

    public int getUlbId() {
        return mUlbId;
    }

    public void setUlbId(int id) {
        mUlbId = id;
    }

    public ArrayList<TaxDetail> getTaxDetails() {
        return mTaxDetails;
    }

    public void setHasArrear(boolean value) {
        mHasArrear = value;
    }

    public void setOwnerName(String name) {
        mOwnerName = name;
    }

    public void setDoorNo(String doorNo) {
        mDoorNo = doorNo;
    }

    public void setFatherName(String fatherName) {
        mFatherName = fatherName;
    }

    public void setDate(String date) {
        mDate = date;
    }

    public void addTaxDetail(TaxDetail detail) {
        mTaxDetails.add(detail);
    }

    public static class TaxDetail implements Comparable<TaxDetail> {
        private String mDemandYear;
        private double mPenalty, mTaxAmount, mTotal;
        /**
         * A type of 0 means current tax. getTaxTypeName labels every other value as arrear.
         */
        private int mType = 0;

        public TaxDetail(int taxType) {
            mType = taxType;
        }

        public int getTaxType() {

            return mType;
        }

        public String getTaxTypeName() {
            // For example, type 0 gives "Current Tax", and type 1 or any other value gives "Arrear
            // Tax".
            return (mType == 0 ? "Current" : "Arrear") + " Tax";
        }

        public double getTotal() {
            return mTotal;
        }

        public double getPenalty() {
            return mPenalty;
        }

        public double getTaxAmount() {
            return mTaxAmount;
        }

        public String getDemandYear() {
            return mDemandYear;
        }

        public void setTotal(double total) {
            mTotal = total;
        }

        public void setPenalty(double penalty) {
            mPenalty = penalty;
        }

        public void setTaxAmount(double tax) {
            mTaxAmount = tax;
        }

        public void setDemandYear(String year) {
            mDemandYear = year;
        }

        @Override
        public int compareTo(TaxDetail other) {

            // The comparison is reversed (other against this), so sorting orders rows by
            // demand-year string in descending order. If either mDemandYear is null, this throws
            // NullPointerException.
            return other.mDemandYear.compareTo(this.mDemandYear);

        }
    }
}
