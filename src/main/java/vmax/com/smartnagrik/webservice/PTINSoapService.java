/*
 * Talks to a SOAP property-tax service through ksoap2. Each lookup method builds an outer
 * operation element that wraps a request element holding its parameters and the account values,
 * then passes it to callService. callService posts the SOAP 1.1 envelope and either returns the
 * response body as a SoapObject or throws. getTaxArrearDetails turns the reply into a
 * CurrentArrearDetails with arrear and current TaxDetail entries, and getAssmntNumberByHouseNo
 * returns the assessment number for an owner and door number. The calls block on the network, so
 * they must run off Android's main thread, and because one instance shares a single envelope, its
 * calls must not overlap.
 */
package vmax.com.smartnagrik.webservice;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.util.Date;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

import vmax.com.smartnagrik.taxactivities.CurrentArrearDetails;

public class PTINSoapService {

    /**
     * Serves as the namespace of both request elements and, with a slash and the operation name
     * appended, as the SOAPAction value.
     */
    private static String NameSpace = "http://services.dma.com";
    /**
     * Public and mutable; each call reads it when it builds the HTTP transport.
     */
    public static String ServiceUrl = "https://cdma.cgg.gov.in/cdma_hhd/CDMA_SERVICES.asmx?wsdl";

    /**
     * Account values sent as spcode, username and password inside every request element.
     */
    private static final String SPCode = "YOUR_SP_CODE";
    private static final String UserName = "YOUR_USERNAME";
    private static final String Password = "YOUR_PASSWORD";

    private Context context;
    /**
     * One envelope per instance, reused across calls; the constructor sets dotNet so that ksoap2
     * serialises in the style a .NET web service expects.
     */
    private SoapSerializationEnvelope mEnvelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);

    public PTINSoapService(Context context) {
        mEnvelope.dotNet = true;
        this.context = context;
    }

    public SoapObject callService(SoapObject request, String soapAction) throws Exception {
        mEnvelope.bodyOut = request;
        // The timeout is in milliseconds, so a call waits up to 60 seconds; debug keeps the raw
        // request and response dumps on the transport.
        HttpTransportSE transport = new HttpTransportSE(ServiceUrl, 60000);
        transport.debug = true;
        // Clearing bodyIn first means a response left over from an earlier call cannot be returned
        // when this call fails.
        mEnvelope.bodyIn = null;
        try {
            // Transport and XML parsing errors are caught here without rethrowing, so bodyIn stays
            // null and the method ends in the Service not available exception.
            transport.call(soapAction, mEnvelope);
        } catch(IOException | XmlPullParserException ex) {
        }
        if (mEnvelope.bodyIn != null) {
            // Only a complex result is returned; a primitive reply also ends in the exception
            // below.
            Object result = mEnvelope.getResponse();
            Log.e("Soap Core Response", result.toString());
            if (result instanceof SoapObject) {
                return (SoapObject) result;
            }
        }
        throw new Exception("Service not available...");
    }

    public CurrentArrearDetails getTaxArrearDetails(long assessMentNo, int ulbId) throws Exception {
        String serviceName = "getPropertyTaxDetails";
        String reqName = "getPropertyTaxDetailsReq";
        CurrentArrearDetails arrearDetails = new CurrentArrearDetails();

        SoapObject method = new SoapObject(NameSpace, serviceName);
        SoapObject req = new SoapObject(NameSpace, reqName);

        req.addProperty("assessmentNo", assessMentNo);
        req.addProperty("ULBID", ulbId);
        req.addProperty("penaltyFlag", "true");
        req.addProperty("username", UserName);
        req.addProperty("password", Password);
        req.addProperty("spcode", SPCode);

        method.addSoapObject(req);
        Log.e("req", ""+method.getName());
        Log.e("req2", ""+req.getName());
        try {
            SoapObject result = callService(method, NameSpace + "/" + serviceName);

            if(result != null && result.hasProperty("errorMessage")) {
                // Success is signalled by an errorMessage of 0-success in any letter case; any
                // other value becomes the message of the thrown exception.
                if (result.getPropertyAsString("errorMessage").equalsIgnoreCase("0-success")) {
                    Log.e("Soap service-tax", "success");
                    arrearDetails.setDate(new Date().toString());
                    arrearDetails.setOwnerName(result.getPropertyAsString(PTINServiceParams.PARAM_OWNER_NAME));
                    arrearDetails.setDoorNo(result.getPropertyAsString(PTINServiceParams.PARAM_OWNER_DOORNO));
                    arrearDetails.setFatherName(result.getPropertyAsString(PTINServiceParams.PARAM_FATHER_NAME));
                    // Boolean.valueOf yields true only for the text true, ignoring case, so a
                    // missing or different value gives false.
                    arrearDetails.setHasArrear(Boolean.valueOf(result.getPropertyAsString(PTINServiceParams.PARAM_TAX_ARREARS_HAVE)));
                    String count = String.valueOf(result.getPropertyCount());
                    Log.e("soapcount", count);
                    Object arrearRows = result.getProperty("arrearDtls");
                    Object currentRows = result.getProperty("curentDtls");
                    Log.e("soapppp", arrearRows.toString());
                    Log.e("soapppp2", currentRows.toString());
                    if (arrearRows instanceof SoapObject) {
                        SoapObject soap = (SoapObject) arrearRows;
                        count = String.valueOf(soap.getPropertyCount());
                        Log.e("arearcount", count);
                        Log.e("soapppp3", soap.toString());

                        if (soap.getPropertyCount() > 0) {
                            for (int i = 0; i < soap.getPropertyCount(); i++) {
                                Object objTax = soap.getProperty(i);
                                if (objTax instanceof SoapObject) {
                                    SoapObject soapObjInside = (SoapObject) objTax;
                                    // Each field is read as text and parsed, and a non-numeric
                                    // value throws NumberFormatException, which leaves this method
                                    // without a result.
                                    double penalty = Double.valueOf(soapObjInside.getPropertyAsString(PTINServiceParams.PARAM_TAX_PENALTY));
                                    // Arrear rows take their total from TOTAL_SUM and their tax
                                    // from TAX; e.g. PENALTY 10, TAX 100 and TOTAL_SUM 110 give an
                                    // entry of type 1 with penalty 10.0, tax 100.0 and total
                                    // 110.0.
                                    double totalSum = Double.valueOf(soapObjInside.getPropertyAsString(PTINServiceParams.PARAM_TAX_TOTAL_ARREAR));
                                    double taxAmount = Double.valueOf(soapObjInside.getPropertyAsString(PTINServiceParams.PARAM_TAX_AMOUNT_ARREAR));
                                    String demandYear = soapObjInside.getPropertyAsString(PTINServiceParams.PARAM_TAX_DEMAND_YEAR);

                                    // type 1 marks an arrear entry
                                    CurrentArrearDetails.TaxDetail tax = new CurrentArrearDetails.TaxDetail(1);
                                    tax.setPenalty(penalty);
                                    tax.setTaxAmount(taxAmount);
                                    tax.setTotal(totalSum);
                                    tax.setDemandYear(demandYear);

                                    // Entries accumulate in row order, arrears before current
                                    // ones, and the tax details screen sorts them later.
                                    arrearDetails.addTaxDetail(tax);
                                }
                            }
                        }
                    }

                    if (currentRows instanceof SoapObject) {
                        SoapObject soap = (SoapObject) currentRows;
                        count = String.valueOf(soap.getPropertyCount());
                        Log.e("curentcount", count);
                        Log.e("soapppp4", soap.toString());
                        if (soap.getPropertyCount() > 0) {
                            for (int i = 0; i < soap.getPropertyCount(); i++) {
                                Object objTax = soap.getProperty(i);
                                if (objTax instanceof SoapObject) {
                                    SoapObject soapObjInside = (SoapObject) objTax;
                                    double penalty = Double.valueOf(soapObjInside.getPropertyAsString(PTINServiceParams.PARAM_TAX_PENALTY));
                                    // Current rows use TOTAL and d_CURRENTAMT instead, while
                                    // penalty and demand year share the arrear keys.
                                    double totalAmount = Double.valueOf(soapObjInside.getPropertyAsString(PTINServiceParams.PARAM_TAX_TOTAL_CURRENT));
                                    double taxAmount = Double.valueOf(soapObjInside.getPropertyAsString(PTINServiceParams.PARAM_TAX_AMOUNT_CURRENT));
                                    String demandYear = soapObjInside.getPropertyAsString(PTINServiceParams.PARAM_TAX_DEMAND_YEAR);

                                    // type 0 marks a current entry
                                    CurrentArrearDetails.TaxDetail tax = new CurrentArrearDetails.TaxDetail(0);
                                    tax.setPenalty(penalty);
                                    tax.setTaxAmount(taxAmount);
                                    tax.setTotal(totalAmount);
                                    tax.setDemandYear(demandYear);

                                    arrearDetails.addTaxDetail(tax);
                                }
                            }
                        }
                    }

                } else {
                    throw new Exception(result.getPropertyAsString("errorMessage"));
                }
            } else {
                // Reached only when the result lacks errorMessage, because callService throws
                // rather than returning null.
                throw new Exception("Check your network connection...");
            }
        } catch(Exception ex) {
            throw ex;
        }

        return arrearDetails;
    }

    /**
     * Looks up the assessment number for an owner name and door number within one ULB, and here
     * the ULB id is sent as text. The outer catch rethrows every failure, including a service
     * error message or an unreachable service, as No data found..., so callers cannot tell the
     * causes apart.
     */
    public long getAssmntNumberByHouseNo(String ownerName, String houseNo, String ulbId) throws Exception {

        String serviceName = "searchPtaxData";
        String reqName = "searchPtaxDataReq";

        SoapObject method = new SoapObject(NameSpace, serviceName);
        SoapObject req = new SoapObject(NameSpace, reqName);

        req.addProperty("ulbid", ulbId);
        req.addProperty("name", ownerName);
        req.addProperty("doorno", houseNo);
        req.addProperty("username", UserName);
        req.addProperty("password", Password);
        req.addProperty("spcode", SPCode);

        method.addSoapObject(req);
        Log.e("req", ""+method.getName());
        Log.e("req2", ""+req.getName());
        try {
            SoapObject result = callService(method, NameSpace + "/" + serviceName);
            Object response = result.getProperty("searchPtaxDataRes");
            Log.e("obj", ""+response.toString());
            // An empty reply is treated as no matching property.
            if(response!=null && response.equals("")){
                throw new Exception("No data found...");
            }

            if(response instanceof  SoapObject){
                SoapObject soap = (SoapObject) response;
                Log.e("count", String.valueOf(soap.getPropertyCount()));
                Log.e("soap_res",soap.toString());

                // A reply that has no errorMsg is treated as no match.
                if(soap!=null && !soap.hasProperty("errorMsg")){
                    throw new Exception("No data found...");
                }

                if(soap.getPropertyAsString("errorMsg").equalsIgnoreCase("0-success")) {
                    String assmntStr = soap.getPropertyAsString("iAssmentNo");
                    Log.e("Soap service-tax", "success" + assmntStr);
                    // iAssmentNo is parsed as a long, and non-numeric text fails into the catch
                    // below, becoming No data found....
                    return Long.valueOf(assmntStr);
                } else {
                    throw new Exception(soap.getPropertyAsString("errorMsg"));
                }
            } else {
                throw new Exception("No data found...");
            }

        } catch(Exception ex) {
            throw new Exception("No data found...");
        }
    }
}
