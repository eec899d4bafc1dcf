/*
 * Maps a JSON object whose services array becomes a list of nested Service records, one per entry,
 * each naming an employee with designation, mobile, ward, street, service name and division.
 * Service is a static nested class, so Gson can create it without an outer instance. A missing
 * services key leaves getServices returning null.
 */
package vmax.com.smartnagrik.pojo_classes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class KnowServiceWardDetailsPojo {

    @SerializedName("services")
    @Expose
    private List<Service> services;

    public List<Service> getServices() {
        return services;
    }

    public static class Service {

        @SerializedName("emp_name")
        @Expose
        private String empName;
        @SerializedName("designation")
        @Expose
        private String designation;
        @SerializedName("mobile")
        @Expose
        private String mobile;
        @SerializedName("ward")
        @Expose
        private String ward;
        @SerializedName("street")
        @Expose
        private String street;
        @SerializedName("service_name")
        @Expose
        private String serviceName;
        @SerializedName("devision")
        @Expose
        private String devision;

        public String getEmpName() {
            return empName;
        }

        public String getDesignation() {
            return designation;
        }

        public String getMobile() {
            return mobile;
        }

        public String getWard() {
            return ward;
        }

        public String getStreet() {
            return street;
        }

        public String getServiceName() {
            return serviceName;
        }

        public String getDevision() {
            return devision;
        }
    }
}
