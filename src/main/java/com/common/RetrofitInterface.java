package com.common;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Streaming;

/**
 * Plain file download relative to the Retrofit base URL (ActPrescription builds one Retrofit per
 * file, with the base up to the last "/" of the file URL).
 */
public interface RetrofitInterface {

    @Streaming
    @GET("{fileName}")
    Call<ResponseBody> downloadMedia(@Path("fileName") String fileName);
}
