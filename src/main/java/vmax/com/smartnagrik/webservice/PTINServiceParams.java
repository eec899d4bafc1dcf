/*
 * Names of the response fields read when parsing a property-tax reply: owner details, plus each
 * row's penalty, demand year, tax amount and total, where the amount and total keys differ between
 * arrear and current rows.
 */
package vmax.com.smartnagrik.webservice;

public class PTINServiceParams {

    public static final String PARAM_TAX_TOTAL_CURRENT = "TOTAL";
    public static final String PARAM_TAX_TOTAL_ARREAR = "TOTAL_SUM";
    public static final String PARAM_TAX_AMOUNT_CURRENT = "d_CURRENTAMT";
    public static final String PARAM_TAX_AMOUNT_ARREAR = "TAX";
    public static final String PARAM_TAX_PENALTY = "PENALTY";
    public static final String PARAM_TAX_DEMAND_YEAR = "VC_DMNDYEAR";

    /**
     * Boolean.valueOf turns its value into the has-arrear flag.
     */
    public static final String PARAM_TAX_ARREARS_HAVE = "arreasHave";

    public static final String PARAM_OWNER_NAME = "VC_ONRNAME";
    public static final String PARAM_OWNER_SUR_NAME = "VC_ONRSURNAME";
    public static final String PARAM_OWNER_DOORNO = "VC_ONRDOORNO";
    public static final String PARAM_OWNER_ADDR = "VC_ONRADDR1";
    public static final String PARAM_OWNER_MOBILE = "VC_ONRMOBINO";
    public static final String PARAM_FATHER_NAME = "VC_FTHRNAME";
}
