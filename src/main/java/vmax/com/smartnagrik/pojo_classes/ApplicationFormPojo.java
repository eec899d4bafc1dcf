package vmax.com.smartnagrik.pojo_classes;

public class ApplicationFormPojo {
}
