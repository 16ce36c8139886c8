/*
 * Declares the HTTP endpoints used through Retrofit: a quiz feed plus the account, season-ticket,
 * match and bet calls. RetrofitController builds the implementation, so relative paths resolve
 * against its base URL. Each method returns a Call that the controller enqueues with a callback.
 */
package eu.galrilia.hckosice.network.retrofit_barn;

import eu.galrilia.hckosice.datamodel.barn_model.BetDto;
import eu.galrilia.hckosice.datamodel.barn_model.BetListItemDto;
import eu.galrilia.hckosice.datamodel.barn_model.ChangePwdDto;
import eu.galrilia.hckosice.datamodel.barn_model.DateOfBirthDto;
import eu.galrilia.hckosice.datamodel.barn_model.SeasonTicketDto;
import eu.galrilia.hckosice.datamodel.barn_model.User;
import eu.galrilia.hckosice.datamodel.barn_model.UserEmailDto;
import eu.galrilia.hckosice.datamodel.barn_model.UserInfoDto;
import eu.galrilia.hckosice.datamodel.quizdatamodels.QuizData;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;

public interface RetrofitApiInterface {

    /**
     * An absolute URL overrides the base URL, so this call goes to a different host than the rest.
     */
    @GET("http://quizfeed.example/json/airport_quizes.json")
    Call<QuizData> getQuizesFromApi();

    @PUT("user")
    Call<ResponseBody> createUser(@Body User user);

    @POST("user/login")
    Call<UserInfoDto> loginUser(@Body User user);

    @HTTP(method = "DELETE", path = "user", hasBody = true)
    Call<ResponseBody> deleteUser(@Body User user);

    @PATCH("user")
    Call<ResponseBody> updateUser(@Body User user);

    @POST("user/validateSeasonTicket")
    Call<SeasonTicketDto> validateTicket(@Body SeasonTicketDto ticketDto);

    @POST("user/validateAndAddSeasonTicket")
    Call<ResponseBody> validateAndAddTicket(@Body SeasonTicketDto ticketDto);

    @POST("user/resetPasswordRequest")
    Call<ResponseBody> resetEmail(@Body UserEmailDto dto);

    @POST("match/list")
    Call<UserEmailDto> downloadMatches();

    @GET("user/myAccount")
    Call<UserInfoDto> getUserInfo();

    @POST("user/changePassword")
    Call<ResponseBody> changePassword(@Body ChangePwdDto changePwdDto);

    /**
     * The leading slash resolves against the host root. Because the base URL has no path, this
     * reaches the same place as a plain bet path would.
     */
    @PUT("/bet")
    Call<ResponseBody> bet(@Body BetDto betDto);

    /**
     * Shares PATCH user with updateUser but sends a DTO that carries only the date of birth.
     */
    @PATCH("user")
    Call<ResponseBody> updateDateOfBirth(@Body DateOfBirthDto dateOfBirthDto);

    /**
     * Typed as ArrayList so Gson builds that list of bet items straight from the JSON array.
     */
    @GET("bet/list")
    Call<ArrayList<BetListItemDto>> downloadBets();

}
