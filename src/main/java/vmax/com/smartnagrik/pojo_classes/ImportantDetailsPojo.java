/*
 * Maps one employee contact from JSON: name from emp_name, designation from desg_desc and mobile
 * number from emp_mobile, all held as Strings that stay null when their key is absent.
 */
package vmax.com.smartnagrik.pojo_classes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ImportantDetailsPojo {

    @SerializedName("emp_name")
    @Expose
    private String empName;
    @SerializedName("desg_desc")
    @Expose
    private String desgDesc;
    @SerializedName("emp_mobile")
    @Expose
    private String empMobile;

    public String getEmpName() {
        return empName;
    }

    public String getDesgDesc() {
        return desgDesc;
    }

    public String getEmpMobile() {
        return empMobile;
    }
}
