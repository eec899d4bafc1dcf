/*
 * Builds SOAP 1.1 requests for a property tax web service and turns the replies into values the
 * app uses. Each lookup method fills a SoapObject with its own inputs plus the fixed username,
 * password and spcode fields, then passes it to callService. callService sends the request through
 * a new HttpTransportSE and returns the reply body only when it is a SoapObject. Both lookups
 * accept only the status "0-success" (case ignored) and throw any other status text as the
 * exception message.
 */
package vmax.com.smartnagrik.webservice;

import android.util.Log;

import java.io.IOException;
import java.util.Date;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

import vmax.com.smartnagrik.taxactivities.CurrentArrearDetails;

/**
 * A generic utility class to connect with the services by SOAP protocol.
 */
public class SoapService {

	/**
	 * callService reads this on every request, so assigning a new value takes effect at the next
	 * call.
	 */
	public static String ServiceUrl = "http://taxservice.example:8080/CDMAServices/services/CDMAPtWtServices?wsdl";
	/**
	 * Used as the request namespace and, joined with "/" and the method name, as the SOAPAction.
	 */
	private static String NameSpace = "http://services.dma.com";

	private static final String UserName = "SERVICE_USERNAME_PLACEHOLDER";
	private static final String Password = "SERVICE_PASSWORD_PLACEHOLDER";
	private static final String SPCode = "SERVICE_SPCODE_PLACEHOLDER";

	/**
	 * One envelope per instance is reused by every call, so concurrent calls on one instance would
	 * overwrite each other's bodyOut and bodyIn.
	 */
	private SoapSerializationEnvelope mEnvelope;

	public SoapService() {
		mEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	}

	/**
	 * Soap call helper to retrieve data from server with the specific method made for TAX.
	 *
	 * @param soapObject
	 * @param soapAction
	 * @return SoapObject
	 * @throws Exception
	 */
	public SoapObject callService(SoapObject soapObject, String soapAction) throws Exception {

		mEnvelope.bodyOut = soapObject;
		final HttpTransportSE transport = new HttpTransportSE(ServiceUrl);
		// Clearing bodyIn stops a reply left from an earlier call from being taken as this call's
		// result when the transport fails.
		mEnvelope.bodyIn = null;

		try {
			// IO and parse errors are swallowed here; bodyIn stays null, so they surface as the
			// generic exception below.
			transport.call(soapAction, mEnvelope);
		} catch (IOException e) {
			// a failed call leaves bodyIn empty and is reported below
		} catch (XmlPullParserException e) {
		}

		if (mEnvelope.bodyIn != null) {
			Object result = mEnvelope.getResponse();
			Log.e("Soap Core Response", result.toString());
			// A reply that is not a SoapObject, such as a bare primitive, falls through to the
			// exception.
			if (result instanceof SoapObject)
				return (SoapObject) result;
		}
		throw new Exception("Service not available...");
	}

	/**
	 * Retrieve Assessment number from the server for a specific door num
	 *
	 * @param owner
	 * @param houseNo
	 * @return assessment number
	 * @throws Exception
	 */
	public long getAssmntNumberByHouseNo(String owner, String houseNo,String ulbid) throws Exception {

		String MethodName = "searchPtaxData";
		SoapObject soapObject = new SoapObject(NameSpace, MethodName);
		soapObject.addProperty("ulbid", ulbid);
		soapObject.addProperty("name", owner);
		soapObject.addProperty("doorno", houseNo);
		soapObject.addProperty("username", UserName);
		soapObject.addProperty("password", Password);
		soapObject.addProperty("spcode", SPCode);
		try {
			// callService never returns null, so a reply without errorMsg is what reaches the
			// network-connection exception below.
			SoapObject response = callService(soapObject, NameSpace + "/" + MethodName);
			if (response != null && response.hasProperty("errorMsg")) {
				if (response.getPropertyAsString("errorMsg").equalsIgnoreCase(
						"0-success")) {
					String iAssmNo = response.getPropertyAsString("iAssmentNo");
					Log.e("Soap service-tax", "success" + iAssmNo);
					// A non-numeric iAssmentNo makes Long.valueOf throw NumberFormatException,
					// which reaches the caller.
					return Long.valueOf(iAssmNo);
				}else{
					throw new Exception(response.getPropertyAsString("errorMsg"));
				}
			}
		} catch (Exception e) {
			throw e;
		}
		throw new Exception("Check your network connection...");
	}

	/**
	 * Retrieve and set data in the design object
	 *
	 * @param AssmNum
	 * @return CurrentArrearDetails
	 * @throws Exception
	 */
	public CurrentArrearDetails getTaxArrearDetails(long AssmNum, int ulbid) throws Exception {

		String MethodName = "getPropertyTaxDetails";
		CurrentArrearDetails currentArrearDetails = new CurrentArrearDetails();
		SoapObject soapObject = new SoapObject(NameSpace, MethodName);
		// Unlike the door-number search, the ULB id goes out as an int under the key "ULBID".
		soapObject.addProperty("assessmentNo", AssmNum);
		soapObject.addProperty("ULBID", ulbid);
		soapObject.addProperty("penaltyFlag", true);
		soapObject.addProperty("username", UserName);
		soapObject.addProperty("password", Password);
		soapObject.addProperty("spcode", SPCode);

		try {
			SoapObject response = callService(soapObject, NameSpace + "/" + MethodName);
			// This operation reports its status under "errorMessage", not "errorMsg".
			if (response != null && response.hasProperty("errorMessage")) {
				if (response.getPropertyAsString("errorMessage").equalsIgnoreCase("0-success")) {
					Log.e("Soap service-tax", "success");
					// The date is the device's current time when the reply is parsed, not a value
					// from the server.
					currentArrearDetails.setDate(new Date().toString());
					currentArrearDetails.setOwnerName(response.getPropertyAsString("VC_ONRNAME"));
					currentArrearDetails.setDoorNo(response.getPropertyAsString("VC_ONRDOORNO"));
					currentArrearDetails.setFatherName(response.getPropertyAsString("VC_FTHRNAME"));

					// Boolean.valueOf gives true only for "true" in any case; any other text gives
					// false.
					currentArrearDetails.setHasArrear(Boolean.valueOf(response.getPropertyAsString("arreasHave")));

					final int propertyCount = response.getPropertyCount();
					// Walks the top-level properties in reply order; a child named
					// CurrantTaxDtlsBean becomes a type 0 detail, ArrearTaxDtlsBean a type 1
					// detail, and any other child is only logged.
					for (int i = 0; i < propertyCount; i++) {
						Object property = response.getProperty(i);
						if (property instanceof SoapObject) {
							SoapObject soapInObj = (SoapObject) property;
							if (soapInObj.getName().equals("CurrantTaxDtlsBean")) {
								// Non-numeric amount text makes Double.valueOf throw, which
								// abandons the whole result.
								double penalty = Double.valueOf(soapInObj.getPropertyAsString("PENALTY"));
								double total = Double.valueOf(soapInObj.getPropertyAsString("TOTAL"));
								double taxAmt = Double.valueOf(soapInObj.getPropertyAsString("d_CURRENTAMT"));
								String demandYear = soapInObj.getPropertyAsString("VC_DMNDYEAR");
								// type 0: current tax
								CurrentArrearDetails.TaxDetail taxDetail = new CurrentArrearDetails.TaxDetail(0);
								taxDetail.setPenalty(penalty);
								taxDetail.setTaxAmount(taxAmt);
								taxDetail.setTotal(total);
								taxDetail.setDemandYear(demandYear);
								currentArrearDetails.addTaxDetail(taxDetail);
							} else if (soapInObj.getName().equals("ArrearTaxDtlsBean")) {
								double penalty = Double.valueOf(soapInObj.getPropertyAsString("PENALTY"));
								// Arrear entries use TOTAL_SUM and TAX where current entries use
								// TOTAL and d_CURRENTAMT.
								double total = Double.valueOf(soapInObj.getPropertyAsString("TOTAL_SUM"));
								double taxAmt = Double.valueOf(soapInObj.getPropertyAsString("TAX"));
								String demandYear = soapInObj.getPropertyAsString("VC_DMNDYEAR");
								// type 1: arrear tax
								CurrentArrearDetails.TaxDetail taxDetail = new CurrentArrearDetails.TaxDetail(1);
								taxDetail.setPenalty(penalty);
								taxDetail.setTaxAmount(taxAmt);
								taxDetail.setTotal(total);
								taxDetail.setDemandYear(demandYear);
								currentArrearDetails.addTaxDetail(taxDetail);
							}
							Log.e("Property Name", soapInObj.getName());
						}
					}

					return currentArrearDetails;
				}else{
					throw new Exception(response.getPropertyAsString("errorMessage"));
				}
			}
		} catch (Exception e) {
			throw e;
		}
		// Reached when the reply carries no errorMessage field.
		throw new Exception("Check your network connection...");
	}

}
