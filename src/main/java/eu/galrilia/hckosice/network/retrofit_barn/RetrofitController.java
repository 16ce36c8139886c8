/*
 * Gives the app one configured Retrofit client for the account, ticket, bet and quiz calls
 * declared in RetrofitApiInterface. The constructor builds an OkHttp client whose interceptors log
 * request and response lines and add a bearer token from AccountManager when one exists. It then
 * wraps that client in a Gson-backed Retrofit instance. Each public method builds its call,
 * enqueues it, and turns the HTTP outcome into a specific callback on the listener it was handed.
 * resetRetrofitController drops the instance, so the next getInstance builds a fresh client.
 */
package eu.galrilia.hckosice.network.retrofit_barn;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import eu.galrilia.hckosice.core.AccountManager;
import eu.galrilia.hckosice.core.Constants;
import eu.galrilia.hckosice.datamodel.barn_model.BetDto;
import eu.galrilia.hckosice.datamodel.barn_model.BetListItemDto;
import eu.galrilia.hckosice.datamodel.barn_model.ChangePwdDto;
import eu.galrilia.hckosice.datamodel.barn_model.DateOfBirthDto;
import eu.galrilia.hckosice.datamodel.barn_model.SeasonTicketDto;
import eu.galrilia.hckosice.datamodel.barn_model.User;
import eu.galrilia.hckosice.datamodel.barn_model.UserEmailDto;
import eu.galrilia.hckosice.datamodel.barn_model.UserInfoDto;
import eu.galrilia.hckosice.listeners.BetListener;
import eu.galrilia.hckosice.listeners.ChangePasswordListener;
import eu.galrilia.hckosice.listeners.DownloadBetsListener;
import eu.galrilia.hckosice.listeners.LoginUserListener;
import eu.galrilia.hckosice.listeners.QuizDownloadListener;
import eu.galrilia.hckosice.listeners.RegisterUserListener;
import eu.galrilia.hckosice.listeners.ResetMailListener;
import eu.galrilia.hckosice.listeners.UpdateDateOfBirthListener;
import eu.galrilia.hckosice.listeners.ValidateTicketListener;
import eu.galrilia.hckosice.utils.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import eu.galrilia.hckosice.datamodel.quizdatamodels.QuizData;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitController implements Constants {
    private static final String TAG = "[RetrofitController]";

    /**
     * volatile, so the double-checked locking in getInstance never hands out a partly constructed
     * instance to another thread.
     */
    private static volatile RetrofitController instance;
    private Retrofit retrofit;
    private RetrofitApiInterface retrofitApiInterface;

    private RetrofitController() {
        Logger.d("_______________________________________________________");

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // no bodies or headers in the log, they carry passwords and tokens
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

        // Runs on every request, so a token set or cleared after construction applies to the next
        // call without rebuilding the client. With no token the request goes out unchanged.
        Interceptor clientInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();

                if (AccountManager.getInstance().getUserToken() != null) {
                    Request.Builder newRequest = request.newBuilder();
                    newRequest.addHeader("Authorization", "Bearer " + AccountManager.getInstance().getUserToken());

                    request = newRequest.build();
                }

                return chain.proceed(request);
            }
        };

        // Interceptors run in the order added, so the logger sees each request before the
        // Authorization header is attached.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(logging)
                .addInterceptor(clientInterceptor)
                .build();

        // Dates are written and read as day.month.year, for example 5 March 1990 becomes
        // 05.03.1990.
        Gson gson = new GsonBuilder()
                .setDateFormat("dd.MM.yyyy")
                .create();

        Gson gson1 = new GsonBuilder()
                .setDateFormat("dd.MM.yyyy hh:mm:ss")
                .create();

        Gson gson2 = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd hh:mm:ss")
                .create();

        retrofit = new Retrofit.Builder()
                .baseUrl("https://api.hockeyclub.example/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addConverterFactory(GsonConverterFactory.create(gson1))
                .addConverterFactory(GsonConverterFactory.create(gson2))
                .client(okHttpClient)
                .build();

        retrofitApiInterface = retrofit.create(RetrofitApiInterface.class);
    }

    /**
     * Clears the singleton, so the next getInstance call runs the constructor again and builds a
     * fresh client. This object's API field becomes null, so callers must fetch a new instance
     * afterwards instead of keeping the old reference.
     */
    public void resetRetrofitController() {
        retrofit = null;
        retrofitApiInterface = null;
        instance = null;
    }

    /**
     * The outer check skips locking once the instance exists. The inner check stops two threads
     * that both saw null from each building a client.
     */
    public static RetrofitController getInstance() {
        if (instance == null) {
            synchronized (RetrofitController.class) {
                if (instance == null) {
                    instance = new RetrofitController();
                }
            }
        }

        return instance;
    }

    /**
     * A successful status with an empty body counts as failure, so onDownloaded always receives a
     * non-null QuizData.
     */
    public void downloadQuizData(final QuizDownloadListener listener) {
        retrofitApiInterface.getQuizesFromApi().enqueue(new Callback<QuizData>() {
            @Override
            public void onResponse(Call<QuizData> call, retrofit2.Response<QuizData> response) {
                if (response.isSuccessful() && response.body() != null) {
                    listener.onDownloaded(response.body());
                } else {
                    listener.onFailed();
                }
            }

            @Override
            public void onFailure(Call<QuizData> call, Throwable t) {
                listener.onFailed();
            }
        });
    }

    /**
     * A transport failure and any status not listed below both end in onCreateUserFailed. The
     * success callback receives the caller's own User, not data from the server.
     */
    public void createUser(final User user, final RegisterUserListener createUserListener) {
        Call<ResponseBody> call = retrofitApiInterface.createUser(user);
        Logger.i("create user call " + call.request().body().toString());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                if (response.isSuccessful()) { // normal case
                    Logger.i("this is it  " + response.toString() + "\n" + response.body().toString());
                    createUserListener.onCreateUserSuccess(user);
                } else if (response.code() == 409) {  // user already exists
                    createUserListener.onCreateUserExists();
                } else if (response.code() == 410) {  // already registered user with this ticket
                    createUserListener.onTicketAlreadyRegistered();
                } else { // createUser failed
                    createUserListener.onCreateUserFailed();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Logger.e("Creating user failed!:" + t.getMessage());
                createUserListener.onCreateUserFailed();
                Logger.e("Creating user failed!:" + t.getMessage());
            }
        });
    }

    /**
     * On success the listener gets the server's UserInfoDto together with the User that was sent.
     * A 403 is reported as bad credentials, and a transport failure is reported as onLoginFail.
     */
    public void loginUser(final User user, final LoginUserListener loginUserListener) {
        Call<UserInfoDto> call = retrofitApiInterface.loginUser(user);

        call.enqueue(new Callback<UserInfoDto>() {
            @Override
            public void onResponse(Call<UserInfoDto> call, retrofit2.Response<UserInfoDto> response) {
                if (response.isSuccessful()) {
                    Logger.d(TAG, "login successful");
                    loginUserListener.onLogin(response.body(), user);
                } else {
                    if (response.code() == 403) {
                        loginUserListener.onBadCredentials();
                    }
                }
            }

            @Override
            public void onFailure(Call<UserInfoDto> call, Throwable t) {
                loginUserListener.onLoginFail();
            }
        });
    }

    /**
     * The success branch hands over the SeasonTicketDto the server returned. 412 goes to
     * ticketSeatNotValid, and a transport failure is reported as ticketNotValid, the same as 404.
     */
    public void validateTicket(final SeasonTicketDto ticketDto, final ValidateTicketListener regListener) {
        Call<SeasonTicketDto> call = retrofitApiInterface.validateTicket(ticketDto);
        Logger.i("validate ticket call " + call.request().body().toString());
        call.enqueue(new Callback<SeasonTicketDto>() {
            @Override
            public void onResponse(Call<SeasonTicketDto> call, retrofit2.Response<SeasonTicketDto> response) {
                if (response.isSuccessful()) { // normal case
                    regListener.validationSuccess(response.body());
                } else if (response.code() == 404) { // there is no ticket like that in db
                    regListener.ticketNotValid();
                } else if (response.code() == 412) {
                    regListener.ticketSeatNotValid();
                }
            }

            @Override
            public void onFailure(Call<SeasonTicketDto> call, Throwable t) {
                regListener.ticketNotValid();
            }
        });
    }

    /**
     * Unlike validateTicket, the response body is not read, so updateSuccess receives the ticket
     * that was passed in. The 404, 412 and transport-failure mapping matches validateTicket.
     */
    public void validateAndAddTicket(final SeasonTicketDto ticket, final ValidateTicketListener regListener) {
        Call<ResponseBody> call = retrofitApiInterface.validateAndAddTicket(ticket);
        Logger.i("validate and add ticket call " + call.request().body().toString());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                if (response.isSuccessful()) { // normal case
                    regListener.updateSuccess(ticket);
                } else if (response.code() == 404) { // there is no ticket like that in db
                    regListener.ticketNotValid();
                } else if (response.code() == 412) {
                    regListener.ticketSeatNotValid();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                regListener.ticketNotValid();
            }
        });
    }

    /**
     * 404 means the address is unknown. 412 and a transport failure both end in resetFailed.
     */
    public void resetEmail(UserEmailDto userEmailDto, final ResetMailListener resetListener) {
        Call<ResponseBody> call = retrofitApiInterface.resetEmail(userEmailDto);
        Logger.i("reset mail call " + call.request().body().toString());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                if (response.isSuccessful()) { // normal case
                    resetListener.passReset();
                } else if (response.code() == 404) { // there is no email like that in db
                    resetListener.unknownMail();
                } else if (response.code() == 412) { // password reset failed
                    resetListener.resetFailed();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                resetListener.resetFailed();
            }
        });
    }

    /**
     * Leaves all response handling to the caller's callback and returns the enqueued Call so the
     * caller can cancel it. The request has no body, so the interceptor's bearer header, when a
     * token exists, is the only user data it sends.
     */
    public Call getUserInfo(Callback<UserInfoDto> callback) {
        Call<UserInfoDto> call = retrofitApiInterface.getUserInfo();
        Logger.i("getUserInfo call");
        call.enqueue(callback);
        return call;
    }

    /**
     * Sends both copies of the new password along with the old one, and no comparison of the two
     * new values happens here. 403 maps to bad credentials, while other statuses are logged and
     * reported as failure, the same as transport errors.
     */
    public void changePassword(String newPass, String newPassRetype, String oldPass, final ChangePasswordListener listener) {
        ChangePwdDto dto = new ChangePwdDto();

        dto.setNewPassword(newPass);
        dto.setNewPasswordRetype(newPassRetype);
        dto.setOldPassword(oldPass);

        Call<ResponseBody> call = retrofitApiInterface.changePassword(dto);
        Logger.i("changePassword call");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                if (response.isSuccessful()) { // ok
                    listener.onPassChanged();
                } else if (response.code() == 403) { // bad credentials
                    listener.onPassChangeBadCredentials();
                }else {
                    Logger.e("changePassword call returned code: " + response.code());
                    listener.onPassChangeFailed();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                listener.onPassChangeFailed();
            }
        });
    }

    /**
     * setResult packs the two scores and the extra-time status into the DTO, and the match is
     * identified by its id. 412 means the match has already started and 409 that a bet was already
     * placed. Every response code, success included, is logged at error level after the callback
     * runs.
     */
    public void bet(int homeScore, int awayScore, String extraTimeStatus, String matchId, final BetListener listener) {

        BetDto dto = new BetDto();
        dto.setResult(homeScore, awayScore, extraTimeStatus);
        dto.setMatchUuid(matchId);

        Call<ResponseBody> call = retrofitApiInterface.bet(dto);
        Logger.i("yeah betie [je:beti:] call");

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                if (response.isSuccessful()) { // ok
                    listener.onBetSuccess();
                } else if (response.code() == 412) { // match already started
                    listener.onMatchStarted();
                } else if (response.code() == 409) { // already submitted
                    listener.onBetAlredySubmitted();
                }else{
                    listener.onBetFailed();
                }
                Logger.e("bet returned code: " + response.code());
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                listener.onBetFailed();
            }
        });
    }

    /**
     * The listener may be null and every callback is guarded, so this can be fired without waiting
     * for a result. It goes to the same PATCH user endpoint as updateUser.
     */
    public void updateDateOfBirth(Date date, final UpdateDateOfBirthListener listener) {

        DateOfBirthDto dto = new DateOfBirthDto();
        dto.setDateOfBirth(date);

        Call<ResponseBody> call = retrofitApiInterface.updateDateOfBirth(dto);
        Logger.i("updateDateOfBirth call");

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                if (response.isSuccessful()) { // ok
                    if (listener != null)
                        listener.onUpdateDateSuccess();
                } else {
                    if (listener != null)
                        listener.onUpdateDateFailed();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (listener != null)
                    listener.onUpdateDateFailed();
            }
        });
    }

    /**
     * 404 and 412 are both reported as onFail, and a transport failure is logged and reported the
     * same way.
     */
    public void downloadBets(final DownloadBetsListener resetListener) {
        Call<ArrayList<BetListItemDto>> call = retrofitApiInterface.downloadBets();
        Logger.i("download bets call ");

        call.enqueue(new Callback<ArrayList<BetListItemDto>>() {
            @Override
            public void onResponse(Call<ArrayList<BetListItemDto>> call, retrofit2.Response<ArrayList<BetListItemDto>> response) {
                if (response.isSuccessful()) { // normal case
                    resetListener.onDownloaded(response.body());
                } else if (response.code() == 404) {
                    resetListener.onFail();
                } else if (response.code() == 412) {
                    resetListener.onFail();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<BetListItemDto>> call, Throwable t) {
                Logger.e(t.getMessage());
                resetListener.onFail();
            }
        });
    }
}
