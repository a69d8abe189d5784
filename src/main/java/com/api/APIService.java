/*
 * Declares the client-side contract for the app's server features through one remote script. The
 * features are user accounts and login, departments and doctors, appointments, medicine reminders,
 * news and events, emergency contacts, and appointment chat with file upload. Retrofit turns each
 * annotated method into an HTTP request on the same relative path. The op value the caller passes,
 * together with the other parameters, is therefore what tells requests apart. Each method returns
 * an unexecuted Call whose body is converted into the named response type. The interface holds no
 * state, and any ordering between calls is left to its callers.
 */
package com.api;

import com.api.Model.ConsultationPDFMainModel;
import com.api.Model.ReportUploadModel;
import com.api.response.AboutHospitalResponse;
import com.api.response.AppointmentChatResponse;
import com.api.response.AppointmentResponse;
import com.api.response.AppointmentSendChatResponse;
import com.api.response.CentersOfExcellenceResponse;
import com.api.response.CommonResponse;
import com.api.response.CreditsResponse;
import com.api.response.DepartmentSpecialistResponse;
import com.api.response.DoctorDetailResponse;
import com.api.response.ErrorLogResponse;
import com.api.response.GetCountryResponse;
import com.api.response.HealthTipsResponse;
import com.api.response.ListEmergencyResponse;
import com.api.response.ListEventResponse;
import com.api.response.LoginResponse;
import com.api.response.MainDepartmentResponse;
import com.api.response.MedicineResponse;
import com.api.response.MedicineTackerResponse;
import com.api.response.NewsHealthTipsResponse;
import com.api.response.NewsUpdateResponse;
import com.api.response.NotificationSettingResponse;
import com.api.response.PaymentDataResponse;
import com.api.response.PhoneDirectoryResponse;
import com.api.response.RegisterIDResponse;
import com.api.response.ServiceOfferDetailResponse;
import com.api.response.ServiceOfferedDetailResponse;
import com.api.response.SubDepartmentServiceResponse;
import com.api.response.VitualResponse;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface APIService {

    //ErrorLog
    @GET("ws-kdahmobile13.php")
    @Headers("KDAH-API-HEADER-KEY: YOUR_API_KEY")
    Call<ErrorLogResponse> submitErrorLog(@Query("op") String op,
                                          @Query("log") String log);

    //App Info
    @Headers("KDAH-API-HEADER-KEY: YOUR_API_KEY")
    @POST("ws-kdahmobile13.php")
    Call<CreditsResponse> AppInfo(@Query("op") String op);

    //RegisterUser
    @Headers("KDAH-API-HEADER-KEY: YOUR_API_KEY")
    @POST("ws-kdahmobile13.php")
    Call<CommonResponse> createUser(@Query("op") String op,
                                    @Query("fname") String firstName,
                                    @Query("lname") String lastName,
                                    @Query("email") String email,
                                    @Query("address") String address,
                                    @Query("phone") String phone,
                                    @Query("landline") String landline,
                                    @Query("city") String city,
                                    @Query("state") String state,
                                    @Query("country") String country,
                                    @Query("zip") String zip,
                                    @Query("gender") String gender,
                                    @Query("password") String password,
                                    @Query("age") String age,
                                    @Query("img") String imageFileorSocialProfileUrl,
                                    @Query("fbid") String socialUId,
                                    @Query("did") String deviceToken,
                                    @Query("platform") String platform);


    //RegisterNew User
    @Headers("KDAH-API-HEADER-KEY: YOUR_API_KEY")
    @POST("ws-kdahmobile13.php")
    Call<CommonResponse> RegisterNewUser(@Query("op") String op,
                                         @Query("uid") String uhid,
                                         @Query("fname") String firstName,
                                         @Query("lname") String lastName,
                                         @Query("email") String email,
                                         @Query("address") String address,
                                         @Query("phone") String phone,
                                         @Query("landline") String landline,
                                         @Query("city") String city,
                                         @Query("state") String state,
                                         @Query("country") String country,
                                         @Query("zip") String zip,
                                         @Query("gender") String gender,
                                         @Query("password") String password,
                                         @Query("age") String age,
                                         @Query("img") String imageFileorSocialProfileUrl,
                                         @Query("fbid") String socialUId,
                                         @Query("did") String deviceToken,
                                         @Query("platform") String platform);

    //Social Login
    @Headers("KDAH-API-HEADER-KEY: YOUR_API_KEY")
    @POST("ws-kdahmobile13.php")
    Call<LoginResponse> FacebookLogin(@Query("op") String op,
                                      @Query("fbid") String socialUId,
                                      @Query("did") String deviceToken,
                                      @Query("platform") String platform);

    //Email Login
    @Headers("KDAH-API-HEADER-KEY: YOUR_API_KEY")
    @POST("ws-kdahmobile13.php")
    Call<LoginResponse> EmailLogin(@Query("op") String op,
                                   @Query("mail") String email,
                                   @Query("pass") String password,
                                   @Query("did") String deviceToken,
                                   @Query("platform") String platform);



    //Forgot Password
    @Headers("KDAH-API-HEADER-KEY: YOUR_API_KEY")
    @POST("ws-kdahmobile13.php")
    Call<CommonResponse> ForgotPassword(@Query("op") String op,
                                        @Query("mail") String email);

    //Sync Data
    @Headers("KDAH-API-HEADER-KEY: YOUR_API_KEY")
    @POST("ws-kdahmobile13.php")
    Call<RegisterIDResponse> SyncData(@Query("op") String op,
                                      @Query("uid") String userID,
                                      @Query("did") String deviceToken,
                                      @Query("platform") String platform,
                                      @Query("app_mode") String isSkip,
                                      @Query("sync_time") String syncTime);

    //Reset Password
    @Headers("KDAH-API-HEADER-KEY: YOUR_API_KEY")
    @POST("ws-kdahmobile13.php")
    Call<CommonResponse> ResetPassword(@Query("op") String op,
                                       @Query("uid") String userID,
                                       @Query("opass") String oldPassword,
                                       @Query("pass") String password);


    // Get User Detail
    @Headers("KDAH-API-HEADER-KEY: YOUR_API_KEY")
    @POST("ws-kdahmobile13.php")
    Call<LoginResponse> GetUserProfile(@Query("op") String op,
                                       @Query("uid") String userId);

    //List All Country
    @Headers("KDAH-API-HEADER-KEY: YOUR_API_KEY")
    @POST("ws-kdahmobile13.php")
    Call<GetCountryResponse> ListAllCountries(@Query("op") String op);


    //List Department
    @Headers("KDAH-API-HEADER-KEY: YOUR_API_KEY")
    @POST("ws-kdahmobile13.php")
    Call<MainDepartmentResponse> ListAllDepartments(@Query("op") String op);

    //List Doctors
    @Headers("KDAH-API-HEADER-KEY: YOUR_API_KEY")
    @POST("ws-kdahmobile13.php")
    Call<DepartmentSpecialistResponse> ListAllDoctors(@Query("op") String op);

    //Get Settings
    @Headers("KDAH-API-HEADER-KEY: YOUR_API_KEY")
    @POST("ws-kdahmobile13.php")
    Call<NotificationSettingResponse> GetSettings(@Query("op") String op,
                                                  @Query("uid") String uid);

    //Save Settings
    @Headers("KDAH-API-HEADER-KEY: YOUR_API_KEY")
    @POST("ws-kdahmobile13.php")
    Call<CommonResponse> SaveSettings(@Query("op") String op,
                                      @Query("uid") String uid,
                                      @Query("sid") String sidarray);

    //List Sub Departments
    @Headers("KDAH-API-HEADER-KEY: YOUR_API_KEY")
    @POST("ws-kdahmobile13.php")
    Call<CentersOfExcellenceResponse> ListSubDepartments(@Query("op") String op,
                                                         @Query("main") String main);

    //Sub Deparment Specialist
    @Headers("KDAH-API-HEADER-KEY: YOUR_API_KEY")
    @POST("ws-kdahmobile13.php")
    Call<DepartmentSpecialistResponse> SubDepartmentSpecialist(@Query("op") String op,
                                                               @Query("subid") String subid,
                                                               @Query("uid") String uid,
                                                               @Query("main") String main);

    //Sub Department Technology
    @Headers("KDAH-API-HEADER-KEY: YOUR_API_KEY")
    @POST("ws-kdahmobile13.php")
    Call<ServiceOfferDetailResponse> SubDepartmentTechnology(@Query("op") String op,
                                                             @Query("subid") String subid,
                                                             @Query("main") String main);

    //Make Appointment
    @Headers("KDAH-API-HEADER-KEY: YOUR_API_KEY")
    @POST("ws-kdahmobile13.php")
    Call<CommonResponse> MakeAppointment(@Query("op") String op,
                                         @Query("pnm") String pnm,
                                         @Query("adrs") String adrs,
                                         @Query("cty") String cty,
                                         @Query("stte") String stat,
                                         @Query("zip") String zip,
                                         @Query("cntry") String cntry,
                                         @Query("land") String land,
                                         @Query("mb") String mb,
                                         @Query("mail") String mail,
                                         @Query("sex") String sex,
                                         @Query("dnm") String dnm,
                                         @Query("dept") String dept,
                                         @Query("date") String date,
                                         @Query("time") String time,
                                         @Query("brief") String brief,
                                         @Query("platform") String platform);

    //Ask A Doctor
    @Headers("KDAH-API-HEADER-KEY: YOUR_API_KEY")
    @POST("ws-kdahmobile13.php")
    Call<CommonResponse> AskADoctor(@Query("op") String op,
                                    @Query("fnm") String fnm,
                                    @Query("lnm") String lnm,
                                    @Query("adrs") String adrs,
                                    @Query("cty") String cty,
                                    @Query("stat") String stat,
                                    @Query("cntry") String cntry,
                                    @Query("ph") String ph,
                                    @Query("mail") String mail,
                                    @Query("dept") String dept,
                                    @Query("que") String que,
                                    @Query("platform") String platform);


    //List All Medicines
    @Headers("KDAH-API-HEADER-KEY: YOUR_API_KEY")
    @POST("ws-kdahmobile13.php")
    Call<MedicineTackerResponse> ListAllMedicines(@Query("op") String op,
                                                  @Query("uid") String uid);

    //Save OR Update Medicines
    @Headers("KDAH-API-HEADER-KEY: YOUR_API_KEY")
    @POST("ws-kdahmobile13.php")
    Call<MedicineResponse> SaveOrUpdatesMedicine(@Query("op") String op,
                                               @Query("uid") String uid,
                                               @Query("medicine_name") String medicine_name,
                                               @Query("reminder_type") String reminder_type,
                                               @Query("reminder_time") String reminder_time,
                                               @Query("schedule") String schedule,
                                               @Query("shape") String shape,
                                               @Query("color") String color,
                                               @Query("food_instruction") String food_instruction,
                                               @Query("instruction") String instruction,
                                               @Query("reminder_status") String status,
                                               @Query("dosage") String dosage,
                                               @Query("name") String name,
                                               @Query("mobile") String mobile,
                                               @Query("alarmtime") String alarmTime,
                                               @Query("old_time") String old_time,
                                               @Query("mid") String med_id,
                                               @Query("flag") String flag,
                                               @Query("m_enddate") String end_date,
                                               @Query("broadcast_id") String broadcast_id);


    //Delete Medicine
    @Headers("KDAH-API-HEADER-KEY: YOUR_API_KEY")
    @POST("ws-kdahmobile13.php")
    Call<MedicineResponse> DeleteMedicine(@Query("op") String op,
                                          @Query("uid") String uid,
                                          @Query("mid") String mid);


    //List Health Tips, News and Events
    @Headers("KDAH-API-HEADER-KEY: YOUR_API_KEY")
    @POST("ws-kdahmobile13.php")
    Call<NewsHealthTipsResponse> ListHealthTipsNewsEvents(@Query("op") String op);


    //News Update Detail
    @Headers("KDAH-API-HEADER-KEY: YOUR_API_KEY")
    @POST("ws-kdahmobile13.php")
    Call<NewsUpdateResponse> NewsDetail(@Query("op") String op,
                                        @Query("tid") String tid);

    //Events Detail
    @Headers("KDAH-API-HEADER-KEY: YOUR_API_KEY")
    @POST("ws-kdahmobile13.php")
    Call<ListEventResponse> EventDetail(@Query("op") String op,
                                        @Query("id") String tid);

    //Health Tip Detail
    @Headers("KDAH-API-HEADER-KEY: YOUR_API_KEY")
    @POST("ws-kdahmobile13.php")
    Call<HealthTipsResponse> HealthTipDetail(@Query("op") String op,
                                             @Query("tid") String tid);

    //Feedback
    @Headers("KDAH-API-HEADER-KEY: YOUR_API_KEY")
    @POST("ws-kdahmobile13.php")
    Call<CommonResponse> Feedback(@Query("op") String op,
                                  @Query("fnm") String fnm,
                                  @Query("lnm") String lnm,
                                  @Query("mail") String mail,
                                  @Query("ph") String ph,
                                  @Query("cntry") String cntry,
                                  @Query("fidbk") String fidbk,
                                  @Query("platform") String platform);

    //Phone Directory
    @Headers("KDAH-API-HEADER-KEY: YOUR_API_KEY")
    @POST("ws-kdahmobile13.php")
    Call<PhoneDirectoryResponse> PhoneDirectory(@Query("op") String op);

    //Payment Data
    @Headers("KDAH-API-HEADER-KEY: YOUR_API_KEY")
    @POST("ws-kdahmobile13.php")
    Call<PaymentDataResponse> GetPaymentDataDetail(@Query("op") String op);


    //Send Message Medicine Reminder
    @Headers("KDAH-API-HEADER-KEY: YOUR_API_KEY")
    @POST("ws-kdahmobile13.php")
    Call<CommonResponse> SendMedicineReminderMessage(@Query("op") String op,
                                                     @Query("mobile") String mobile,
                                                     @Query("msg") String msg);

    //Detail Doctor
    @Headers("KDAH-API-HEADER-KEY: YOUR_API_KEY")
    @POST("ws-kdahmobile13.php")
    Call<DoctorDetailResponse> DoctorDetail(@Query("op") String op,
                                            @Query("id") String id);

    //Remove Favourite Doctor
    @Headers("KDAH-API-HEADER-KEY: YOUR_API_KEY")
    @POST("ws-kdahmobile13.php")
    Call<CommonResponse> UnfavouriteDoctor(@Query("op") String op,
                                           @Query("did") String did,
                                           @Query("uid") String userId);

    //Favourite Doctor
    @Headers("KDAH-API-HEADER-KEY: YOUR_API_KEY")
    @POST("ws-kdahmobile13.php")
    Call<CommonResponse> FavouriteDoctor(@Query("op") String op,
                                         @Query("did") String did,
                                         @Query("uid") String userId);

    //List New Emergency Number
    @Headers("KDAH-API-HEADER-KEY: YOUR_API_KEY")
    @GET("ws-kdahmobile13.php")
    Call<ListEmergencyResponse> ManageEmergencyNumbers(@Query("op") String op,
                                                       @Query("uid") String uid,
                                                       @Query("contactlist") String contactlist);

    // Send Emergency Message
    @Headers("KDAH-API-HEADER-KEY: YOUR_API_KEY")
    @POST("ws-kdahmobile13.php")
    Call<CommonResponse> SendEmergencyMessage(@Query("op") String op,
                                              @Query("uid") String uid,
                                              @Query("latitude") String latitude,
                                              @Query("longitude") String longitude,
                                              @Query("contactlist") String contactlist);

    //Logout
    @Headers("KDAH-API-HEADER-KEY: YOUR_API_KEY")
    @POST("ws-kdahmobile13.php")
    Call<CommonResponse> Logout(@Query("op") String op,
                                @Query("uid") String userId);


    //SubDepartments Services
    @Headers("KDAH-API-HEADER-KEY: YOUR_API_KEY")
    @POST("ws-kdahmobile13.php")
    Call<SubDepartmentServiceResponse> SubDepartmentServices(@Query("op") String op,
                                                             @Query("subid") String subid,
                                                             @Query("main") String main);
    //SubDepartments Services Expand
    @Headers("KDAH-API-HEADER-KEY: YOUR_API_KEY")
    @POST("ws-kdahmobile13.php")
    Call<ServiceOfferedDetailResponse> SubDepartmentServicesExpand(@Query("op") String op,
                                                                   @Query("subid") String subid,
                                                                   @Query("sid") String sid,
                                                                   @Query("main") String main);

    //SubDepartmentOverview
    @Headers("KDAH-API-HEADER-KEY: YOUR_API_KEY")
    @POST("ws-kdahmobile13.php")
    Call<ServiceOfferDetailResponse> SubDepartmentOverview(@Query("op") String op,
                                                           @Query("id") String id,
                                                           @Query("main") String main);
    //blood request

    @Headers("KDAH-API-HEADER-KEY: YOUR_API_KEY")
    @POST("ws-kdahmobile13.php")
    Call<CommonResponse> BloodCollectionRequest(@Query("op") String op,
                                                @Query("pnm") String pnm,
                                                @Query("age") String age,
                                                @Query("sex") String sex,
                                                @Query("dob") String dob,
                                                @Query("adrs") String adrs,
                                                @Query("ph") String ph,
                                                @Query("hospitalid") String hospitalid,
                                                @Query("vdt") String vdt,
                                                @Query("vtm") String vtm,
                                                @Query("pic1") String pic1,
                                                @Query("pic2") String pic2,
                                                @Query("pic3") String pic3,
                                                @Query("pic4") String pic4,
                                                @Query("pic5") String pic5,
                                                @Query("platform") String platform,
                                                @Query("latitude") String latitude,
                                                @Query("longitude") String longitude,
                                                @Query("zoomLevel") String zoomLevel);

    /**
     * Takes only the op value and returns AboutHospitalResponse. As a POST with no other
     * parameters, the request carries just op in its query string and an empty body. The fields of
     * the response object are filled by whatever converter the Retrofit instance was built with. A
     * mismatch between the server's reply and this class therefore shows up when the response is
     * converted, not at compile time.
     */
    @Headers("KDAH-API-HEADER-KEY: YOUR_API_KEY")
    @POST("ws-kdahmobile13.php")
    Call<AboutHospitalResponse> AboutKDAH(@Query("op") String op);

    /**
     * Has the same shape as the call above: one op value, a POST with an empty body, and a result
     * converted into VitualResponse. The two methods differ only in their op value and response
     * type, so passing the wrong op still compiles. That mistake only surfaces when the reply is
     * converted into VitualResponse.
     */
    @Headers("KDAH-API-HEADER-KEY: YOUR_API_KEY")
    @POST("ws-kdahmobile13.php")
    Call<VitualResponse> VirtualTour(@Query("op") String op);
    //Online Consultation

    @GET("ws-kdahmobile13.php")
    @Headers("KDAH-API-HEADER-KEY: YOUR_API_KEY")
    Call<ConsultationPDFMainModel> GetOnlineConsultationPDF(@Query("op") String op,
                                                            @Query("order_id") String orderId
    );


    /**
     * Is a GET, so every argument, including the device and version description strings, travels
     * in the URL. Retrofit encodes each value, so callers need not escape spaces or symbols in
     * device_info themselves. The user identifier goes out under the key uhid, not the uid key
     * used by the account, settings and medicine methods. Passing null for any argument removes
     * that key from the request instead of sending an empty value.
     */
    @GET("ws-kdahmobile13.php")
    @Headers("KDAH-API-HEADER-KEY: YOUR_API_KEY")
    Call<AppointmentResponse> GetAppointmentDetail(@Query("op") String op,
                                                   @Query("uhid") String userId,
                                                   @Query("appointment_id") String appointmentId,
                                                   @Query("device_id") String device_id,
                                                   @Query("app_version") String app_version,
                                                   @Query("platform") String platform,
                                                   @Query("device_info") String device_info);


    /**
     * Sends only op, uhid and appointment_id as a GET. It returns the shared CommonResponse type
     * also used by registration, feedback and logout, not a chat-specific type. Its query keys
     * match those of GetAppointmentChat exactly, so the op value is the only thing that separates
     * the two requests on the wire.
     */
    @GET("ws-kdahmobile13.php")
    @Headers("KDAH-API-HEADER-KEY: YOUR_API_KEY")
    Call<CommonResponse> ChatOpen(@Query("op") String op,
                                  @Query("uhid") String userId,
                                  @Query("appointment_id") String appointmentId);


    /**
     * Uses the same keys as ChatOpen but converts the reply into AppointmentChatResponse.
     * GetNewChatMessages returns that same type, so one parsing path in the caller can handle both
     * this full load and the follow-up fetch that adds a last-message id.
     */
    @GET("ws-kdahmobile13.php")
    @Headers("KDAH-API-HEADER-KEY: YOUR_API_KEY")
    Call<AppointmentChatResponse> GetAppointmentChat(@Query("op") String op,
                                                     @Query("uhid") String userId,
                                                     @Query("appointment_id") String appointmentId);

    /**
     * Adds last_chat_id to the keys of GetAppointmentChat, and Retrofit appends query parameters
     * in declaration order. For example, op "x", userId "U1", appointmentId "A9" and lastChatId
     * "42" produce the query ?op=x&uhid=U1&appointment_id=A9&last_chat_id=42. If lastChatId is
     * null, the key is omitted. The request then carries the same keys as GetAppointmentChat,
     * differing only in op.
     */
    @GET("ws-kdahmobile13.php")
    @Headers("KDAH-API-HEADER-KEY: YOUR_API_KEY")
    Call<AppointmentChatResponse> GetNewChatMessages(@Query("op") String op,
                                                     @Query("uhid") String userId,
                                                     @Query("appointment_id") String appointmentId,
                                                     @Query("last_chat_id") String lastChatId);

    /**
     * Sends a text message through the query string of a POST, not its body, so Retrofit
     * URL-encodes the message into the request line. A long message lengthens the URL by its
     * encoded size, and the server sees it as a query value rather than a form field. Photo
     * messages go through SendPhotoMessage below, which returns the same
     * AppointmentSendChatResponse type.
     */
    @Headers("KDAH-API-HEADER-KEY: YOUR_API_KEY")
    @POST("ws-kdahmobile13.php")
    Call<AppointmentSendChatResponse> SendMessage(@Query("op") String op,
                                                  @Query("uhid") String userId,
                                                  @Query("appointment_id") String appointmentId,
                                                  @Query("message_type") String message_type,
                                                  @Query("message") String message);

    @Multipart
    @Headers("KDAH-API-HEADER-KEY: YOUR_API_KEY")
    @POST("ws-kdahmobile13.php")
    Call<AppointmentSendChatResponse> SendPhotoMessage(@Part("op") RequestBody op,
                                                       @Part("uhid") RequestBody userId,
                                                       @Part("appointment_id") RequestBody appointmentId,
                                                       @Part("message_type") RequestBody message_type,
                                                       @Part List<MultipartBody.Part> files);

    /**
     * Uses the same multipart layout as SendPhotoMessage but without a message_type part, and the
     * reply converts into ReportUploadModel instead of the chat response type. Here op, uhid and
     * appointment_id travel as form-data parts in the body, whereas the chat GET methods send the
     * same keys in the URL. The server therefore reads them from a different place for this call.
     * Each file part needs its own name, as in the method above.
     */
    @Multipart
    @Headers("KDAH-API-HEADER-KEY: YOUR_API_KEY")
    @POST("ws-kdahmobile13.php")
    Call<ReportUploadModel> UploadReports(@Part("op") RequestBody op,
                                          @Part("uhid") RequestBody userId,
                                          @Part("appointment_id") RequestBody appointmentId,
                                          @Part List<MultipartBody.Part> files);

}
