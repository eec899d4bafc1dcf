/*
 * Collects the names of preference files and the keys stored in them. The fragments read the
 * municipality id and name through MunicipalityUlbID and MunicipalityName. AlltaxesFragment writes
 * the water and property tax URLs under Water_url and tax_url.
 */
package vmax.com.smartnagrik.classes;

public class SharePreferenceConstant {

    public static final String MY_PREFERENCES = "my";

    public static final String FIRST_INSTALL = "first_install";
    /**
     * These keys are non-final statics, so any code can reassign them. The writer and the reader
     * of an entry only find the same value while the key string stays the same.
     */
    public static String Water_url = "Water_url";
    public static String catedesc = "catedesc";
    public static String Complaint = "Complaint";
    public static String tax_url = "tax_url";
    public static String dates_mesurements = "dates_mesurements";
    public static String project_id = "project_id";
    public static String perticuler_work = "perticuler_work";

    public static String work_id = "work_id";
    //Login
    public static final String LOGIN_PREFERENCES = "login";
    public static final String ULBID = "ULBID";
    public static final String UN_KNOWN = "UN_KNOWN";
    public static final String IMEI = "IMEI";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String HEADING = "HEADING";


    public static final String PURPOSE_ID = "PURPOSE_ID";
    public static final String PURPOSE_ID_NEW = "PURPOSE_ID_NEW";
    //otp veryfication
    public static final String OTP = "OTP";
    public static final String OTP_STATUS = "OTP_STATUS";


    public static final String LOGIN_STATUS = "LOGIN_STATUS";

    public static final String USER_ID = "USER_ID";
    public static final String USER_NAME = "USER_NAME";
    public static final String USER_MAIL = "USER_MAIL";
    public static final String USER_TYPE = "USER_TYPE";

    public static final String LOGIN_SUCCESS = "LOGIN_SUCCESS";
    public static final String ID = "ID";

    /**
     * The key strings differ from the field names: the municipality id is stored under "ulbId" and
     * the tanker type under "tanker_type".
     */
    public static final String MunicipalityName = "municipalityName";
    public static final String MunicipalityUlbID = "ulbId";
    public static final String MunicipalityTANKER = "tanker_type";


}
