/*
 * Builds the request addresses that the app sends to its server API, with one static method per
 * request and one method that returns a parameter map. Most methods start an
 * android.net.Uri.Builder with ApiEndpoints.getScheme() and getHost(), take the path from a nested
 * holder class, append query parameters in a fixed order and return builder.toString().
 * Uri.Builder percent-encodes every key and value. Each holder joins api.ApiUrls.getSmartPath() to
 * a fixed suffix. privacyPolicyUrl, userManualUrl and precautionPageUrl do not follow that
 * pattern, and deliveryListParams returns a map instead of a string. The class holds no mutable
 * state, so its methods need no particular call order.
 */
package urls;

import android.net.Uri;
import android.text.TextUtils;

import com.sysazo.components.common.location.NTGeoLocation;

import api.ApiEndpoints;

import app.matter3.MatterSortOrder;
import app.util2.LocationUtils;

import biz.sysazo.fleet.value.DetailedAddressValue;
import biz.sysazo.fleet.value.LocationInfoValue;
import biz.sysazo.fleet.value.SimpleSpotValue;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Holds only static members; because it is abstract, it cannot be created with new, and no state
 * is kept per instance.
 */
public abstract class ApiUrls
{
    /**
     * The messageId key is added only when TextUtils.isEmpty reports the id as neither null nor
     * zero length; otherwise the address has the bare path and no query. Uri.Builder encodes the
     * value, so an id containing a space is sent with %20 in its place.
     */
    public static String replyMessageUrl(final String messageId)
    {
        // Scheme and host are fetched from ApiEndpoints on every call, so a change there shows up
        // in the next address built; the path, by contrast, is fixed once its holder class has
        // loaded.
        final Uri.Builder builder = new Uri.Builder().scheme(ApiEndpoints.getScheme()).authority(ApiEndpoints.getHost()).path(ReplyMessagePath.getPath());
        if (!TextUtils.isEmpty(messageId))
            builder.appendQueryParameter("messageId", messageId);
        return builder.toString();
    }

    /**
     * Reuses a value object under other names, as modifyTelvaNiaUrl does: id is sent as yyyymmdd
     * and count as deliveryOrder, and both are always sent. name becomes startDatetime and address
     * becomes finishDatetime, and each of these is sent only when not null or empty. A schedule
     * with count 3 and an empty name yields deliveryOrder=3 and no startDatetime key. schedule
     * itself must not be null, because its getters are called directly.
     */
    public static String modifyDeliveryDatetimeUrl(final SimpleSpotValue schedule)
    {
        final Uri.Builder builder = new Uri.Builder()
            .scheme(ApiEndpoints.getScheme())
            .authority(ApiEndpoints.getHost())
            .path(ModifyDeliveryDatetimePath.getPath())
            .appendQueryParameter("yyyymmdd", schedule.getId())
            .appendQueryParameter("deliveryOrder", Integer.toString(schedule.getCount()));
        if (!TextUtils.isEmpty(schedule.getName()))
            builder.appendQueryParameter("startDatetime", schedule.getName());
        if (!TextUtils.isEmpty(schedule.getAddress()))
            builder.appendQueryParameter("finishDatetime", schedule.getAddress());
        return builder.toString();
    }

    /**
     * The fields of the value object are reused under other names. The id is sent as yyyymmdd, the
     * code as updateTypeName and the label as matterId; these three are always sent. Prefecture,
     * street, city and postal code map in that order to beforeTelvaNiaId, afterTelvaNiaId,
     * beforeUpdateDatetime and afterUpdateDatetime. Each of those four is left out when null or
     * empty.
     */
    public static String modifyTelvaNiaUrl(final DetailedAddressValue location)
    {
        // The three leading values get no emptiness check, so an empty label still produces
        // matterId= with no value after it.
        final Uri.Builder builder = new Uri.Builder()
            .scheme(ApiEndpoints.getScheme())
            .authority(ApiEndpoints.getHost())
            .path(ModifyTelvaNiaPath.getPath())
            .appendQueryParameter("yyyymmdd", location.getId())
            .appendQueryParameter("updateTypeName", location.getCode())
            .appendQueryParameter("matterId", location.getLabel());
        if (!TextUtils.isEmpty(location.getPrefecture()))
            builder.appendQueryParameter("beforeTelvaNiaId", location.getPrefecture());
        if (!TextUtils.isEmpty(location.getStreet()))
            builder.appendQueryParameter("afterTelvaNiaId", location.getStreet());
        if (!TextUtils.isEmpty(location.getCity()))
            builder.appendQueryParameter("beforeUpdateDatetime", location.getCity());
        if (!TextUtils.isEmpty(location.getPostalCode()))
            builder.appendQueryParameter("afterUpdateDatetime", location.getPostalCode());
        return builder.toString();
    }

    /**
     * The whole dateList string goes into a single fromYyyymmdd value; nothing here splits,
     * formats or checks it. Uri.Builder encodes reserved characters inside it, so a comma is sent
     * as %2C.
     */
    public static String multiScheduleUrl(final String dateList)
    {
        return new Uri.Builder()
            .scheme(ApiEndpoints.getScheme())
            .authority(ApiEndpoints.getHost())
            .path(MultiSchedulePath.getPath())
            .appendQueryParameter("fromYyyymmdd", dateList)
            .toString();

    }

    /**
     * Has the same shape as replyMessageUrl but uses the newly-arrived path. The messageIdList
     * text goes in a single messageId value and is dropped when null or empty, so the request then
     * carries no query at all.
     */
    public static String newlyArrivedMessagesUrl(final String messageIdList)
    {
        final Uri.Builder builder = new Uri.Builder().scheme(ApiEndpoints.getScheme()).authority(ApiEndpoints.getHost()).path(NewlyArrivedPath.getPath());
        if (!TextUtils.isEmpty(messageIdList))
            builder.appendQueryParameter("messageId", messageIdList);
        return builder.toString();
    }

    /**
     * limit, offset and word are strings, and each is added only when non-empty, so paging can be
     * left out by passing null. sort is always sent, so sortOrder must not be null. Coordinates
     * follow only for VISIT_DISTANCE with a non-null location; for any other order the location
     * argument is ignored even when it is given.
     */
    public static String notAssignedMatterUrl(final String limit, final String offset, final String word, final MatterSortOrder sortOrder, final NTGeoLocation location)
    {
        final Uri.Builder builder = new Uri.Builder().scheme(ApiEndpoints.getScheme())
            .authority(ApiEndpoints.getHost())
            .path(NotAssignedMatterPath.getPath());
        if (!TextUtils.isEmpty(limit))
            builder.appendQueryParameter("limit", limit);
        if (!TextUtils.isEmpty(offset))
            builder.appendQueryParameter("offset", offset);
        if (!TextUtils.isEmpty(word))
            builder.appendQueryParameter("word", word);
        builder.appendQueryParameter("sort", sortOrder.getLabel());
        // A non-null location is enough here. notFinishedPastMatterUrl uses
        // LocationUtils.isValidLocation instead, so the two lists can differ on which locations
        // produce lat and lon.
        if (sortOrder == MatterSortOrder.VISIT_DISTANCE && (location != null))
        {
            builder.appendQueryParameter("lat", String.valueOf(location.getLatitudeMillSec()));
            builder.appendQueryParameter("lon", String.valueOf(location.getLongitudeMillSec()));
        }
        return builder.toString();
    }

    /**
     * Follows notAssignedMatterUrl step for step against the not-finished-past path; only the test
     * on the location differs.
     */
    public static String notFinishedPastMatterUrl(final String limit, final String offset, final String word, final MatterSortOrder sortOrder, final NTGeoLocation location)
    {
        final Uri.Builder builder = new Uri.Builder().scheme(ApiEndpoints.getScheme())
            .authority(ApiEndpoints.getHost())
            .path(NotFinishedPastMatterPath.getPath());
        if (!TextUtils.isEmpty(limit))
            builder.appendQueryParameter("limit", limit);
        if (!TextUtils.isEmpty(offset))
            builder.appendQueryParameter("offset", offset);
        if (!TextUtils.isEmpty(word))
            builder.appendQueryParameter("word", word);
        builder.appendQueryParameter("sort", sortOrder.getLabel());
        // Coordinates are added only when the sort is VISIT_DISTANCE and
        // LocationUtils.isValidLocation accepts the location. A location it rejects still sends
        // the distance sort, but with no lat or lon.
        if (sortOrder == MatterSortOrder.VISIT_DISTANCE && LocationUtils.isValidLocation(location))
        {
            builder.appendQueryParameter("lat", String.valueOf(location.getLatitudeMillSec()));
            builder.appendQueryParameter("lon", String.valueOf(location.getLongitudeMillSec()));
        }
        return builder.toString();
    }

    /**
     * Takes no input, so two calls return different strings only if ApiEndpoints reports a
     * different scheme or host between them.
     */
    public static String officeListUrl()
    {
        return new Uri.Builder().scheme(ApiEndpoints.getScheme()).authority(ApiEndpoints.getHost()).path(OfficeListPath.getPath()).toString();
    }

    /**
     * limit is capped at 50 before it is sent: 80 becomes 50, while 50 and 20 pass unchanged. Only
     * the upper end is clamped, so 0 or a negative count passes through, and -1 is sent as
     * limit=-1. limit is always present; messageId is added only when the list is non-empty.
     */
    public static String oldMessagesUrl(final String messageIdList, final int limit)
    {
        final int fixedLimit = (limit > 50) ? 50 : limit;

        final Uri.Builder builder = new Uri.Builder()
            .scheme(ApiEndpoints.getScheme())
            .authority(ApiEndpoints.getHost())
            .path(OldMessagesPath.getPath())
            .appendQueryParameter("limit", String.valueOf(fixedLimit));

        if (!TextUtils.isEmpty(messageIdList))
            builder.appendQueryParameter("messageId", messageIdList);

        return builder.toString();
    }

    /**
     * 配送リストの作成用パラメータを作成する.
     *
     * @param date 日付
     * @param deliveryList 配送リスト
     * @param matterListLatestRequestDatetime 案件リストの最新取得日時
     * @return API call parameters
     */
    public static Map deliveryListParams(final String date, final String deliveryList, final String matterListLatestRequestDatetime)
    {
        // Each call builds a new raw HashMap. HashMap accepts null values, so a null argument is
        // stored under its key rather than skipped, unlike the isEmpty checks in the URL builders.
        final Map params = new HashMap();
        params.put("yyyymmdd", date);
        params.put("deliveryList", deliveryList);
        params.put("matterListLatestRequestDatetime", matterListLatestRequestDatetime);

        return params;
    }

    public static String planningScheduleUpdateUrl()
    {
        return new Uri.Builder().scheme(ApiEndpoints.getScheme()).authority(ApiEndpoints.getHost()).path(PlanningSchedulePath.getPath()).toString();
    }

    /**
     * Like officeListUrl, the polling address has no query, so repeated calls with the same
     * ApiEndpoints settings return equal strings.
     */
    public static String pollingUrl()
    {
        return new Uri.Builder().scheme(ApiEndpoints.getScheme()).authority(ApiEndpoints.getHost()).path(PollingPath.getPath()).toString();
    }

    /**
     * location is used with no null check, so it must not be null. Latitude and longitude are read
     * in their millisecond form and sent as lat, then lon.
     */
    public static String addressXyUrl(final NTGeoLocation location)
    {
        return new Uri.Builder()
            .scheme(ApiEndpoints.getScheme())
            .authority(ApiEndpoints.getHost())
            .path(AddressXyPath.getPath())
            .appendQueryParameter("lat", String.valueOf(location.getLatitudeMillSec()))
            .appendQueryParameter("lon", String.valueOf(location.getLongitudeMillSec()))
            .toString();
    }

    public static String precautionPageUrl()
    {
        // The path is a fixed literal rather than one under api.ApiUrls.getSmartPath(). Only the
        // scheme and host follow ApiEndpoints.
        return new Uri.Builder()
            .scheme(ApiEndpoints.getScheme())
            .authority(ApiEndpoints.getHost())
            .path("/storage/html/precaution.html")
            .toString();
    }

    /**
     * Returns a fixed absolute string that passes through neither Uri.Builder nor ApiEndpoints, so
     * switching the API host does not change it.
     */
    public static String privacyPolicyUrl()
    {
        return "https://company.example/policy/";
    }

    /**
     * The dateList argument is sent under the yyyymmdd key. multiScheduleUrl sends its argument as
     * fromYyyymmdd and deliveryCountListUrl sends its argument as dateList, so each key belongs
     * with its own path.
     */
    public static String scheduleUrl(final String dateList)
    {
        return new Uri.Builder()
            .scheme(ApiEndpoints.getScheme())
            .authority(ApiEndpoints.getHost())
            .path(SchedulePath.getPath())
            .appendQueryParameter("yyyymmdd", dateList)
            .toString();
    }

    /**
     * Arguments arrive longitude first and are written in the same order: lon before lat, then
     * velocity and the screen text. All four are always present. A velocity of 0 is sent as
     * velocity=0, and screenStatus is not checked for null or empty.
     */
    public static String drivingStatusUrl(final long longitudeMilliSec, final long latitudeMilliSec, final int velocity, final String screenStatus)
    {
        return new Uri.Builder()
            .scheme(ApiEndpoints.getScheme())
            .authority(ApiEndpoints.getHost())
            .path(DrivingStatusPath.getPath())
            .appendQueryParameter("lon", String.valueOf(longitudeMilliSec))
            .appendQueryParameter("lat", String.valueOf(latitudeMilliSec))
            .appendQueryParameter("velocity", String.valueOf(velocity))
            .appendQueryParameter("screen", screenStatus)
            .toString();
    }

    /**
     * The boolean becomes sapaFlg=1 when true and sapaFlg=0 when false, so the flag is always
     * sent. spotId is always sent, while provId is added only when non-empty.
     */
    public static String spotDetailUrl(final String spotId, final String provId, final boolean isSapa)
    {
        Uri.Builder builder = new Uri.Builder()
            .scheme(ApiEndpoints.getScheme())
            .authority(ApiEndpoints.getHost())
            .path(SpotDetailPath.getPath())
            .appendQueryParameter("spotId", spotId)
            .appendQueryParameter("sapaFlg", (isSapa) ? "1" : "0");
        if (!TextUtils.isEmpty(provId))
            builder.appendQueryParameter("provId", provId);
        return builder.toString();
    }

    /**
     * Takes int coordinates, while locationUpdateUrl and drivingStatusUrl take long.
     * String.valueOf writes both types as plain decimal digits, with a leading minus for negative
     * values.
     */
    public static String nearRoadUrl(final int latitudeMilliSec, final int longitudeMilliSec)
    {
        return new Uri.Builder()
            .scheme(ApiEndpoints.getScheme())
            .authority(ApiEndpoints.getHost())
            .path(NearRoadPath.getPath())
            .appendQueryParameter("lat", String.valueOf(latitudeMilliSec))
            .appendQueryParameter("lon", String.valueOf(longitudeMilliSec))
            .toString();
    }

    /**
     * The timestamp string is passed through as given; nothing here formats or checks its
     * yyyymmddhhmm shape. solsaNiaSynchronizeUrl builds the same query against another path.
     */
    public static String authSynchronizeUrl(final String yyyymmddhhmm)
    {
        return new Uri.Builder()
            .scheme(ApiEndpoints.getScheme())
            .authority(ApiEndpoints.getHost())
            .path(AuthSynchronizePath.getPath())
            .appendQueryParameter("yyyymmddhhmm", yyyymmddhhmm)
            .toString();
    }

    public static String temperatureScheduledUrl()
    {
        return new Uri.Builder()
            .scheme(ApiEndpoints.getScheme())
            .authority(ApiEndpoints.getHost())
            .path(TemperaturePath.getPath())
            .toString();
    }

    /**
     * All five keys are always sent, in this order. The office-code arguments go out under
     * orvOfficeId and dnvOfficeId, and prevApiRequestTime goes out as
     * scheduleLatestRequestDatetime. deliveryOrder is an int here, but a String in
     * deliveryRegisterUrl and deliveryUpdateUrl.
     */
    public static String palletOfficeUpdateUrl(final String departureDate, final int deliveryOrder, final String orvOfficeCode, final String dnvOfficeCode, final String prevApiRequestTime)
    {
        return new Uri.Builder()
            .scheme(ApiEndpoints.getScheme())
            .authority(ApiEndpoints.getHost())
            .path(PalletOfficeUpdatePath.getPath())
            .appendQueryParameter("yyyymmdd", departureDate)
            .appendQueryParameter("deliveryOrder", String.valueOf(deliveryOrder))
            .appendQueryParameter("orvOfficeId", orvOfficeCode)
            .appendQueryParameter("dnvOfficeId", dnvOfficeCode)
            .appendQueryParameter("scheduleLatestRequestDatetime", prevApiRequestTime)
            .toString();
    }

    /**
     * type is always appended, even when it is empty. param follows only when non-empty, so an
     * empty param and a null param give the same address.
     */
    public static String appStatusUpdateUrl(final String type, final String param)
    {
        Uri.Builder builder = new Uri.Builder()
            .scheme(ApiEndpoints.getScheme())
            .authority(ApiEndpoints.getHost())
            .path(AppStatusPath.getPath())
            .appendQueryParameter("type", type);
        if (!TextUtils.isEmpty(param))
            builder.appendQueryParameter("param", param);
        return builder.toString();
    }

    /**
     * Unlike drivingStatusUrl, lat comes before lon both in the arguments and in the query.
     * direction is an int sent as decimal text, with no range check.
     */
    public static String locationUpdateUrl(final long latitudeMilliSec, final long longitudeMilliSec, final int direction)
    {
        return new Uri.Builder()
            .scheme(ApiEndpoints.getScheme())
            .authority(ApiEndpoints.getHost())
            .path(LocationUpdatePath.getPath())
            .appendQueryParameter("lat", String.valueOf(latitudeMilliSec))
            .appendQueryParameter("lon", String.valueOf(longitudeMilliSec))
            .appendQueryParameter("direction", String.valueOf(direction))
            .toString();
    }

    public static String userManualUrl()
    {
        // This is built by plain string concatenation on api.ApiUrls.getBaseUrl(), not from
        // ApiEndpoints scheme and host. The base is read on every call.
        return api.ApiUrls.getBaseUrl() + "webview/usermanual/GetUserManualPage";
    }

    /**
     * placeName is sent as visitName and addressCode as address, and all four keys are always
     * present. Appending in a second statement gives the same result as one chained expression.
     */
    public static String obviNorUrl(
        final String placeName
        , final String addressCode
        , final int latitudeMilliSec
        , final int longitudeMilliSec
    )
    {
        final Uri.Builder builder = new Uri.Builder()
            .scheme(ApiEndpoints.getScheme())
            .authority(ApiEndpoints.getHost())
            .path(ObviNorPath.getPath());

        builder
            .appendQueryParameter("visitName", placeName)
            .appendQueryParameter("address", addressCode)
            .appendQueryParameter("lat", String.valueOf(latitudeMilliSec))
            .appendQueryParameter("lon", String.valueOf(longitudeMilliSec));
        return builder.toString();
    }

    /**
     * limit and offset are always sent, including 0, because they are ints with no emptiness
     * check, unlike the string paging values in notAssignedMatterUrl.
     */
    public static String addressSearchUrl(final String addressCode, final int limit, final int offset)
    {
        return new Uri.Builder()
            .scheme(ApiEndpoints.getScheme())
            .authority(ApiEndpoints.getHost())
            .path(AddressPath.getPath())
            .appendQueryParameter("addressCode", addressCode)
            .appendQueryParameter("limit", String.valueOf(limit))
            .appendQueryParameter("offset", String.valueOf(offset))
            .toString();
    }

    /**
     * addressCode is sent as keyword and placeName as searchType. page is always sent, so 0
     * appears as page=0, whereas fenmetiaSearchUrl leaves out a page that is not positive.
     */
    public static String calriVelUrl(final String addressCode, final String placeName,
                                        final int page )
    {
        return new Uri.Builder()
            .scheme( ApiEndpoints.getScheme() )
            .authority( ApiEndpoints.getHost() )
            .path( CalriVelPath.getPath() )
            .appendQueryParameter( "keyword", addressCode )
            .appendQueryParameter( "searchType", placeName )
            .appendQueryParameter( "page", String.valueOf( page ) )
            .toString();
    }

    public static String opinionDataUrl()
    {
        return new Uri.Builder()
            .scheme(ApiEndpoints.getScheme())
            .authority(ApiEndpoints.getHost())
            .path(OpinionDataPath.getPath())
            .toString();
    }

    /**
     * The date is sent as yyyymmdd. This path sits under the webview segment of the smart path,
     * while userManualUrl reaches its webview page through getBaseUrl instead.
     */
    public static String workHistoryListUrl(final String yyyyMmDd)
    {
        return new Uri.Builder()
            .scheme(ApiEndpoints.getScheme())
            .authority(ApiEndpoints.getHost())
            .path(WorkHistoryListPath.getPath())
            .appendQueryParameter("yyyymmdd", yyyyMmDd)
            .toString();
    }

    /**
     * The keys do not follow the argument names: parentGenreCode goes out as word, childGenreCode
     * as genre and detail as item, followed by lat and lon. Uri.Builder percent-encodes the free
     * text in detail, including spaces and non-ASCII characters.
     */
    public static String opinionSendUrl(final String parentGenreCode, final String childGenreCode,
        final String detail, final int latitudeMilliSec, final int longitudeMilliSec)
    {
        return new Uri.Builder()
            .scheme(ApiEndpoints.getScheme())
            .authority(ApiEndpoints.getHost())
            .path(OpinionSendPath.getPath())
            .appendQueryParameter("word", parentGenreCode)
            .appendQueryParameter("genre", childGenreCode)
            .appendQueryParameter("item", detail)
            .appendQueryParameter("lat", String.valueOf(latitudeMilliSec))
            .appendQueryParameter("lon", String.valueOf(longitudeMilliSec))
            .toString();
    }

    /**
     * workerStatusId is always sent. With locationInfo, the query also gets lat, lon, margin and
     * direction, and the time stamp comes from locationInfo; without it, only the current clock
     * time is stamped. In both cases dateTime is added last in yyyyMMddHHmmss form in the default
     * time zone, so a local time of 14:05:09 makes the value end in 140509.
     */
    public static String workerStatusUpdateUrl(
        final String obstructionStatusCode,
        final LocationInfoValue locationInfo)
    {
        // Both objects are created on each call, so concurrent callers never share a
        // SimpleDateFormat, which is not thread-safe.
        final Calendar dateTime = Calendar.getInstance();
        final DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        final Uri.Builder builder = new Uri.Builder()
            .scheme(ApiEndpoints.getScheme())
            .authority(ApiEndpoints.getHost())
            .path(WorkerStatusPath.getPath())
            .appendQueryParameter("workerStatusId", obstructionStatusCode);

        // The geolocation returned by locationInfo is used with no null check of its own, so a
        // LocationInfoValue passed here must carry one.
        if (locationInfo != null)
        {
            final NTGeoLocation geoLocation = locationInfo.getGeoLocation();
            // When getMargin returns a fractional value, the (int) cast truncates it toward zero,
            // so 12.7 is sent as 12 and -0.5 as 0. direction is sent exactly as getDirection
            // returns it.
            builder
                .appendQueryParameter("lat", String.valueOf(geoLocation.getLatitudeMillSec()))
                .appendQueryParameter("lon", String.valueOf(geoLocation.getLongitudeMillSec()))
                .appendQueryParameter("margin", String.valueOf((int)locationInfo.getMargin()))
                .appendQueryParameter("direction", String.valueOf(locationInfo.getDirection()));
            // The stamp follows locationInfo.getTime(), not the moment this URL is built.
            dateTime.setTimeInMillis(locationInfo.getTime());
        }
        else
        {
            dateTime.setTimeInMillis(System.currentTimeMillis());
        }
        // The key here is spelled dateTime, while the two telvaNia builders use datetime; each
        // spelling must stay as it is for its own path.
        builder.appendQueryParameter("dateTime", dateFormat.format(dateTime.getTime()));

        return builder.toString();
    }

    /**
     * Sends lon before lat, the same order as categorySearchUrl. location must not be null,
     * because both getters are called directly.
     */
    public static String nearbyVisitUrl(final NTGeoLocation location)
    {
        return new Uri.Builder()
            .scheme(ApiEndpoints.getScheme())
            .authority(ApiEndpoints.getHost())
            .path(NearbyVisitPath.getPath())
            .appendQueryParameter("lon", String.valueOf(location.getLongitudeMillSec()))
            .appendQueryParameter("lat", String.valueOf(location.getLatitudeMillSec()))
            .toString();
    }

    /**
     * Each of the four strings is optional and skipped when null or empty, so with all four empty
     * the address is just the assign path with no query.
     */
    public static String assignMatterUrl(final String matterIdList, final String deliveryOrder,
                                 final String yyyymmdd, final String type) {
        final Uri.Builder builder = new Uri.Builder().
            scheme(ApiEndpoints.getScheme()).
            authority(ApiEndpoints.getHost()).path(AssignMatterPath.getPath());

        if (!TextUtils.isEmpty(matterIdList))
            builder.appendQueryParameter("matterIdList", matterIdList);
        if (!TextUtils.isEmpty(deliveryOrder))
            builder.appendQueryParameter("deliveryOrder", deliveryOrder);
        if (!TextUtils.isEmpty(yyyymmdd))
            builder.appendQueryParameter("yyyymmdd", yyyymmdd);
        if (!TextUtils.isEmpty(type))
            builder.appendQueryParameter("type", type);

        return builder.toString();
    }

    /**
     * Has the same single-parameter shape as authSynchronizeUrl; the timestamp is passed through
     * without formatting or checks.
     */
    public static String solsaNiaSynchronizeUrl(final String yyyymmddhhmm)
    {
        return new Uri.Builder()
            .scheme(ApiEndpoints.getScheme())
            .authority(ApiEndpoints.getHost())
            .path(SolsaNiaSynchronizePath.getPath())
            .appendQueryParameter("yyyymmddhhmm", yyyymmddhhmm)
            .toString();
    }

    /**
     * code is sent as categoryType after the coordinates and is not checked for null or empty.
     */
    public static String categorySearchUrl(final NTGeoLocation location, final String code)
    {
        return new Uri.Builder()
            .scheme(ApiEndpoints.getScheme())
            .authority(ApiEndpoints.getHost())
            .path(CategorySearchPath.getPath())
            .appendQueryParameter("lon", String.valueOf(location.getLongitudeMillSec()))
            .appendQueryParameter("lat", String.valueOf(location.getLatitudeMillSec()))
            .appendQueryParameter("categoryType", code)
            .toString();
    }

    public static String chatGroupUrl()
    {
        return new Uri.Builder()
            .scheme(ApiEndpoints.getScheme())
            .authority(ApiEndpoints.getHost())
            .path(ChatGroupPath.getPath())
            .toString();
    }

    /**
     * assignRouteId goes out as routeSetId, and the two route information ids go out as
     * startVisitId and endVisitId. String.valueOf on the String carTypeCode resolves to the Object
     * overload, so a null code is sent as the text null rather than as an empty value.
     */
    public static String ralsaVanAssignUrl(
        final String carTypeCode,
        final int assignRouteId,
        final long routeInformationId1,
        final long routeInformationId2)
    {
        return new Uri.Builder()
            .scheme(ApiEndpoints.getScheme())
            .authority(ApiEndpoints.getHost())
            .path(RalsaVanAssignPath.getPath())
            .appendQueryParameter("carTypeCode", String.valueOf(carTypeCode))
            .appendQueryParameter("routeSetId", String.valueOf(assignRouteId))
            .appendQueryParameter("startVisitId", String.valueOf(routeInformationId1))
            .appendQueryParameter("endVisitId", String.valueOf(routeInformationId2))
            .toString();
    }

    /**
     * visitId is appended first and yyyymmdd last, the reverse of the argument order; only the
     * order in the query changes, not the keys.
     */
    public static String createAssignMatterUrl(
        final String yyyymmdd,
        final int deliveryOrder,
        final long visitId)
    {
        return new Uri.Builder()
            .scheme(ApiEndpoints.getScheme())
            .authority(ApiEndpoints.getHost())
            .path(CreateAssignMatterPath.getPath())
            .appendQueryParameter("visitId", String.valueOf(visitId))
            .appendQueryParameter("deliveryOrder", String.valueOf(deliveryOrder))
            .appendQueryParameter("yyyymmdd", yyyymmdd)
            .toString();
    }

    /**
     * messageId goes through String.valueOf, so a null id is sent as the text null. visitId is a
     * long written in decimal.
     */
    public static String emergencyAllocateUrl(final String yyyymmdd, final String messageId, final long visitId)
    {
        return new Uri.Builder()
            .scheme(ApiEndpoints.getScheme())
            .authority(ApiEndpoints.getHost())
            .path(EmergencyAllocatePath.getPath())
            .appendQueryParameter("yyyymmdd", yyyymmdd)
            .appendQueryParameter("messageId", String.valueOf(messageId))
            .appendQueryParameter("visitId", String.valueOf(visitId))
            .toString();
    }

    /**
     * All three values are appended without checks, so an empty templateId still produces
     * templateId= with no value.
     */
    public static String deliveryRegisterUrl(final String yyyymmdd, final String deliveryOrder, final String templateId)
    {
        return new Uri.Builder()
            .scheme(ApiEndpoints.getScheme())
            .authority(ApiEndpoints.getHost())
            .path(DeliveryRegisterPath.getPath())
            .appendQueryParameter("yyyymmdd", yyyymmdd)
            .appendQueryParameter("deliveryOrder", deliveryOrder)
            .appendQueryParameter("templateId", templateId)
            .toString();
    }

    /**
     * Has the same three-key shape as deliveryRegisterUrl, with deliveryStatus in place of
     * templateId. deliveryOrder is a string here, so its formatting is up to the caller.
     */
    public static String deliveryUpdateUrl(final String yyyymmdd, final String deliveryOrder, final String deliveryStatus)
    {
        return new Uri.Builder()
                .scheme(ApiEndpoints.getScheme())
                .authority(ApiEndpoints.getHost())
                .path(DeliveryUpdatePath.getPath())
                .appendQueryParameter("yyyymmdd", yyyymmdd)
                .appendQueryParameter("deliveryOrder", deliveryOrder)
                .appendQueryParameter("deliveryStatus", deliveryStatus)
                .toString();
    }

    /**
     * A null keyword is replaced by the empty string, so the keyword key is always present; null
     * and an empty keyword both give keyword=.
     */
    public static String carTypeListUrl(final String keyword)
    {
        return new Uri.Builder()
            .scheme(ApiEndpoints.getScheme())
            .authority(ApiEndpoints.getHost())
            .path(CarTypeListPath.getPath())
            .appendQueryParameter("keyword", keyword != null ? keyword : "")
            .toString();
    }

    /**
     * Both values get the same null-to-empty substitution as in carTypeListUrl, so the carTypeId
     * and routeLineInfo keys always appear, possibly with empty values.
     */
    public static String ralsaVanGeoJsonUrl(final String carTypeId, final String routeLineInfo)
    {
        return new Uri.Builder()
            .scheme(ApiEndpoints.getScheme())
            .authority(ApiEndpoints.getHost())
            .path(RalsaVanGeoJsonPath.getPath())
            .appendQueryParameter("carTypeId", carTypeId != null ? carTypeId : "")
            .appendQueryParameter("routeLineInfo", routeLineInfo != null ? routeLineInfo : "")
            .toString();
    }

    /**
     * Applies the same null-to-empty rule to carTypeId, so the key is always present.
     */
    public static String ralsaVanUrl(final String carTypeId)
    {
        return new Uri.Builder()
            .scheme(ApiEndpoints.getScheme())
            .authority(ApiEndpoints.getHost())
            .path(RalsaVanPath.getPath())
            .appendQueryParameter("carTypeId", carTypeId != null ? carTypeId : "")
            .toString();
    }

    /**
     * The token is sent under registerId with no null or empty check. The path sits under auth,
     * next to the Synchronize and Logout paths.
     */
    public static String fcmRegisterUrl(final String token)
    {
        return new Uri.Builder()
            .scheme(ApiEndpoints.getScheme())
            .authority(ApiEndpoints.getHost())
            .path(FcmRegisterPath.getPath())
            .appendQueryParameter("registerId", token).toString();
    }

    /**
     * keyword is always sent. A non-null location adds lat, lon and aroundFlg=1; a null location
     * sends aroundFlg=0 alone, so the flag appears in both cases. page is added only when greater
     * than zero, so 0 and negative values are left out, and type is added only when non-empty.
     * Example: a null location, page 2 and an empty type give keyword, aroundFlg=0 and page=2.
     */
    public static String fenmetiaSearchUrl(final String query, final NTGeoLocation location, final int page, final String type)
    {
        Uri.Builder builder = new Uri.Builder()
            .scheme(ApiEndpoints.getScheme())
            .authority(ApiEndpoints.getHost())
            .path(FenmetiaSearchPath.getPath())
            .appendQueryParameter("keyword", query);
        if (location != null)
        {
            builder
                .appendQueryParameter("lat", String.valueOf(location.getLatitudeMillSec()))
                .appendQueryParameter("lon", String.valueOf(location.getLongitudeMillSec()))
                .appendQueryParameter("aroundFlg", "1");
        }
        else
        {
            builder.appendQueryParameter("aroundFlg", "0");
        }
        if (page > 0)
            builder.appendQueryParameter("page", String.valueOf(page));
        if (!TextUtils.isEmpty(type))
            builder.appendQueryParameter("type", type);
        return builder.toString();
    }

    /**
     * The list string is sent under dateList as given, with no splitting or check.
     */
    public static String deliveryCountListUrl(final String dateList)
    {
        return new Uri.Builder()
            .scheme(ApiEndpoints.getScheme())
            .authority(ApiEndpoints.getHost())
            .path(DeliveryCountListPath.getPath())
            .appendQueryParameter("dateList", dateList)
            .toString();
    }

    /**
     * matterList is sent under the visitCodeList key, and the whole text is encoded as a single
     * value.
     */
    public static String visitListUrl(final String matterList)
    {
        return new Uri.Builder()
            .scheme(ApiEndpoints.getScheme())
            .authority(ApiEndpoints.getHost())
            .path(VisitListPath.getPath())
            .appendQueryParameter("visitCodeList", matterList)
            .toString();
    }

    /**
     * visitId is a String here, while createAssignMatterUrl and emergencyAllocateUrl take it as a
     * long.
     */
    public static String visitUrl(final String visitId)
    {
        return new Uri.Builder()
            .scheme(ApiEndpoints.getScheme())
            .authority(ApiEndpoints.getHost())
            .path(VisitPath.getPath())
            .appendQueryParameter("visitId", visitId)
            .toString();
    }

    public static String logoutUrl()
    {
        return new Uri.Builder().scheme(ApiEndpoints.getScheme()).authority(ApiEndpoints.getHost()).path(LogoutPath.getPath()).toString();
    }

    /**
     * Parameters are renamed and reordered on the way out. The origin coordinates come first as
     * orvLat and orvLon, then routeSearchCalculationStartTime as orvDateTime, orderFlag as
     * orderFlg, binDay as assignDate, binOrder as deliveryOrder and deliveryId as matterIdList;
     * scheduleLatestRequestDatetime keeps its name. Integer.valueOf(x).toString() gives the same
     * text as String.valueOf(x). None of the eight values is checked for null or empty.
     */
    public static String roundRouteSearchUrl(
        final String binDay,
        final String binOrder,
        final String deliveryId,
        final String orderFlag,
        final String scheduleLatestRequestDatetime,
        final int orvLatitudeMilliSec,
        final int orvLongitudeMilliSec,
        final String routeSearchCalculationStartTime)
    {
        return new Uri.Builder()
            .scheme(ApiEndpoints.getScheme())
            .authority(ApiEndpoints.getHost())
            .path(RoundRouteSearchPath.getPath())
            .appendQueryParameter("orvLat", Integer.valueOf(orvLatitudeMilliSec).toString())
            .appendQueryParameter("orvLon", Integer.valueOf(orvLongitudeMilliSec).toString())
            .appendQueryParameter("orvDateTime", routeSearchCalculationStartTime)
            .appendQueryParameter("orderFlg", orderFlag)
            .appendQueryParameter("assignDate", binDay)
            .appendQueryParameter("deliveryOrder", binOrder)
            .appendQueryParameter("matterIdList", deliveryId)
            .appendQueryParameter("scheduleLatestRequestDatetime", scheduleLatestRequestDatetime)
            .toString();
    }

    /**
     * deliveryId is sent as matterIdList, telvaNiaCode as telvaNiaId and binDay as yyyymmdd,
     * always. A non-null locationInfo adds lat and lon and supplies the time; otherwise the
     * current time is used. datetime is always sent in yyyyMMddHHmmss form. isAutoUpdate=1 is
     * added only when the flag is true; false sends no key at all rather than 0.
     */
    public static String telvaNiaUpdateUrl(
        final String telvaNiaCode,
        final String binDay,
        final String deliveryId,
        final LocationInfoValue locationInfo,
        final boolean isAutoUpdate)
    {
        final Calendar dateTime = Calendar.getInstance();
        final DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        final Uri.Builder builder = new Uri.Builder()
            .scheme(ApiEndpoints.getScheme())
            .authority(ApiEndpoints.getHost())
            .path(TelvaNiaV2Path.getPath())
            .appendQueryParameter("matterIdList", deliveryId)
            .appendQueryParameter("telvaNiaId", telvaNiaCode)
            .appendQueryParameter("yyyymmdd", binDay);

        if (locationInfo != null)
        {
            // As in workerStatusUpdateUrl, the geolocation is used without a null check, so
            // locationInfo must carry one; margin and direction are not sent on this path.
            final NTGeoLocation geoLocation = locationInfo.getGeoLocation();
            builder
                .appendQueryParameter("lat", String.valueOf(geoLocation.getLatitudeMillSec()))
                .appendQueryParameter("lon", String.valueOf(geoLocation.getLongitudeMillSec()));
            dateTime.setTimeInMillis(locationInfo.getTime());
        }
        else
        {
            dateTime.setTimeInMillis(System.currentTimeMillis());
        }
        builder.appendQueryParameter("datetime", dateFormat.format(dateTime.getTime()));
        if (isAutoUpdate)
            builder.appendQueryParameter("isAutoUpdate", "1");

        return builder.toString();
    }

    /**
     * updateType is appended right after yyyymmdd and before any coordinates, and nextMatterId
     * gets no null or empty check.
     */
    public static String telvaNiaUpdateV3Url(
        final String telvaNiaCode,
        final String binDay,
        final String deliveryId,
        final LocationInfoValue locationInfo,
        final boolean isAutoUpdate,
        final String nextMatterId)
    {
        // This matches telvaNiaUpdateUrl except for the V3 path and the extra "updateType"
        // parameter, which carries nextMatterId.
        final Calendar dateTime = Calendar.getInstance();
        final DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        final Uri.Builder builder = new Uri.Builder()
            .scheme(ApiEndpoints.getScheme())
            .authority(ApiEndpoints.getHost())
            .path(TelvaNiaV3Path.getPath())
            .appendQueryParameter("matterIdList", deliveryId)
            .appendQueryParameter("telvaNiaId", telvaNiaCode)
            .appendQueryParameter("yyyymmdd", binDay)
            .appendQueryParameter("updateType", nextMatterId);

        if (locationInfo != null)
        {
            final NTGeoLocation geoLocation = locationInfo.getGeoLocation();
            builder
                .appendQueryParameter("lat", String.valueOf(geoLocation.getLatitudeMillSec()))
                .appendQueryParameter("lon", String.valueOf(geoLocation.getLongitudeMillSec()));
            dateTime.setTimeInMillis(locationInfo.getTime());
        }
        else
        {
            dateTime.setTimeInMillis(System.currentTimeMillis());
        }
        builder.appendQueryParameter("datetime", dateFormat.format(dateTime.getTime()));
        if (isAutoUpdate)
            builder.appendQueryParameter("isAutoUpdate", "1");

        return builder.toString();
    }

    /**
     * As in replyMessageUrl, a null or empty id leaves the query off entirely rather than sending
     * messageId=.
     */
    public static String messageDetailUrl(final String messageId)
    {
        final Uri.Builder builder = new Uri.Builder().scheme(ApiEndpoints.getScheme()).authority(ApiEndpoints.getHost()).path(MessageDetailPath.getPath());
        if (!TextUtils.isEmpty(messageId))
            builder.appendQueryParameter("messageId", messageId);
        return builder.toString();
    }

    /**
     * Each path holder is a nested class, so its constant is computed when getPath() is first
     * called, not when ApiUrls loads. From then on it is fixed: a later change to
     * api.ApiUrls.getSmartPath() does not reach a path that has already been read. The same rule
     * applies to every *Path class below.
     */
    private abstract static class FcmRegisterPath
    {
        private static final String path = api.ApiUrls.getSmartPath() + "auth/RegistFCMId";
        static String getPath() { return path; }
    }

    private abstract static class PollingPath
    {
        private static final String path = api.ApiUrls.getSmartPath() + "polling/Get";
        static String getPath() { return path; }
    }

    private abstract static class WorkerStatusPath
    {
        private static final String path = api.ApiUrls.getSmartPath() + "status/UpdateWorkerStatus";
        static String getPath() { return path; }
    }

    /**
     * Differs from TelvaNiaV3Path only in the version segment; telvaNiaUpdateUrl and
     * telvaNiaUpdateV3Url each use one of the two.
     */
    private abstract static class TelvaNiaV2Path
    {
        private static final String path = api.ApiUrls.getSmartPath() + "status/v2/UpdateMatterStatus";
        static String getPath() { return path; }
    }

    private abstract static class TelvaNiaV3Path
    {
        private static final String path = api.ApiUrls.getSmartPath() + "status/v3/UpdateMatterStatus";
        static String getPath() { return path; }
    }

    /**
     * SchedulePath and MultiSchedulePath both sit under data/v2, while the other data paths in
     * this class carry no version segment.
     */
    private abstract static class SchedulePath
    {
        private static final String path = api.ApiUrls.getSmartPath() + "data/v2/Schedule";
        static String getPath() { return path; }
    }

    private abstract static class MultiSchedulePath
    {
        private static final String path = api.ApiUrls.getSmartPath() + "data/v2/MultiSchedule";
        static String getPath() { return path; }
    }

    private abstract static class FenmetiaSearchPath
    {
        private static final String path = api.ApiUrls.getSmartPath() + "poi/SearchFenmetia";
        static String getPath() { return path; }
    }

    private abstract static class AddressPath
    {
        private static final String path = api.ApiUrls.getSmartPath() + "address/Get";
        static String getPath() { return path; }
    }

    private abstract static class AddressXyPath
    {
        private static final String path = api.ApiUrls.getSmartPath() + "address/GetXY";
        static String getPath() { return path; }
    }

    private abstract static class SpotDetailPath
    {
        private static final String path = api.ApiUrls.getSmartPath() + "poi/SpotDetail";
        static String getPath() { return path; }
    }

    private abstract static class CategorySearchPath
    {
        private static final String path = api.ApiUrls.getSmartPath() + "poi/SearchCategory";
        static String getPath() { return path; }
    }

    private abstract static class NearbyVisitPath
    {
        private static final String path = api.ApiUrls.getSmartPath() + "poi/SearchVisit";
        static String getPath() { return path; }
    }

    private abstract static class AuthSynchronizePath
    {
        private static final String path = api.ApiUrls.getSmartPath() + "auth/Synchronize";
        static String getPath() { return path; }
    }

    private abstract static class NotFinishedPastMatterPath
    {
        private static final String path = api.ApiUrls.getSmartPath() + "data/GetNotFinishedPastMatter";
        static String getPath() { return path; }
    }

    private abstract static class NotAssignedMatterPath
    {
        private static final String path = api.ApiUrls.getSmartPath() + "data/GetNotAssignedMatter";
        static String getPath() { return path; }
    }

    private abstract static class AssignMatterPath
    {
        private static final String path = api.ApiUrls.getSmartPath() + "data/AssignMatter";
        static  String getPath() { return path; }
    }

    private abstract static class VisitPath
    {
        private static final String path = api.ApiUrls.getSmartPath() + "data/GetVisit";
        static String getPath() { return path; }
    }

    private abstract static class VisitListPath
    {
        private static final String path = api.ApiUrls.getSmartPath() + "data/GetVisitList";
        static String getPath() { return path; }
    }

    /**
     * calriVelUrl searches through search/Visit, while nearbyVisitUrl uses poi/SearchVisit; the
     * two holders point to different endpoints.
     */
    private abstract static class CalriVelPath
    {
        private static final String path = api.ApiUrls.getSmartPath() + "search/Visit";
        static String getPath() { return path; }
    }

    /**
     * This is a separate path from AssignMatterPath; createAssignMatterUrl and assignMatterUrl
     * also send different sets of keys.
     */
    private abstract static class CreateAssignMatterPath
    {
        private static final String path = api.ApiUrls.getSmartPath() + "data/CreateAssignMatter";
        static String getPath() { return path; }
    }

    private abstract static class RalsaVanAssignPath
    {
        private static final String path = api.ApiUrls.getSmartPath() + "data/CreateAssignRalsaVan";
        static String getPath() { return path; }
    }

    private abstract static class EmergencyAllocatePath
    {
        private static final String path = api.ApiUrls.getSmartPath() + "chat/CreateEmergencyAllocate";
        static String getPath() { return path; }
    }

    private abstract static class DeliveryCountListPath
    {
        private static final String path = api.ApiUrls.getSmartPath() + "data/GetDeliveryCountList";
        static String getPath() { return path; }
    }

    private abstract static class NewlyArrivedPath
    {
        private static final String path = api.ApiUrls.getSmartPath() + "message/GetNewlyArrived";
        static String getPath() { return path; }
    }

    private abstract static class OldMessagesPath
    {
        private static final String path = api.ApiUrls.getSmartPath() + "message/GetOld";
        static String getPath() { return path; }
    }

    private abstract static class MessageDetailPath
    {
        private static final String path = api.ApiUrls.getSmartPath() + "message/GetMessageDetail";
        static String getPath() { return path; }
    }

    private abstract static class ReplyMessagePath
    {
        private static final String path = api.ApiUrls.getSmartPath() + "message/ReplyMessage";
        static String getPath() { return path; }
    }

    private abstract static class ObviNorPath
    {
        private static final String path = api.ApiUrls.getSmartPath() + "data/RegisterVisit";
        static String getPath() { return path; }
    }

    private abstract static class WorkHistoryListPath
    {
        private static final String path = api.ApiUrls.getSmartPath() + "webview/workhistory/List";
        static String getPath() {return path;}
    }

    /**
     * Both modify paths sit directly under workhistory, not under webview/workhistory as the list
     * page does.
     */
    private abstract static class ModifyTelvaNiaPath
    {
        private static final String path = api.ApiUrls.getSmartPath() + "workhistory/ModifyTelvaNia";
        static String getPath() {return path;}
    }

    private abstract static class ModifyDeliveryDatetimePath
    {
        private static final String path = api.ApiUrls.getSmartPath() + "workhistory/ModifyDeliveryDatetime";
        static String getPath() {return path;}
    }

    /**
     * ログアウトAPIパス.
     */
    private abstract static class LogoutPath
    {
        private static final String path = api.ApiUrls.getSmartPath() + "auth/Logout";

        static String getPath()
        {
            return path;
        }
    }

    /**
     * アプリステータス更新APIパス.
     */
    private abstract static class AppStatusPath
    {
        private static final String path = api.ApiUrls.getSmartPath() + "status/UpdateAppStatus";

        static String getPath()
        {
            return path;
        }
    }

    /**
     * 配送登録APIパス.
     */
    private abstract static class DeliveryRegisterPath
    {
        private static final String path = api.ApiUrls.getSmartPath() + "delivery/Regist";

        static String getPath()
        {
            return path;
        }
    }

    /**
     * 配送更新APIパス.
     */
    private abstract static class DeliveryUpdatePath
    {
        private static final String path = api.ApiUrls.getSmartPath() + "delivery/Update";

        static String getPath()
        {
            return path;
        }
    }

    /**
     * 計画スケジュール更新APIパス.
     */
    private abstract static class PlanningSchedulePath
    {
        private static final String path = api.ApiUrls.getSmartPath() + "data/UpdatePlanningSchedule";

        static String getPath()
        {
            return path;
        }
    }

    /**
     * バスロケ同期APIパス.
     */
    private abstract static class SolsaNiaSynchronizePath
    {
        private static final String path = api.ApiUrls.getSmartPath() + "solsania/Synchronize";

        static String getPath()
        {
            return path;
        }
    }

    /**
     * オピニオンデータ取得APIパス.
     */
    private abstract static class OpinionDataPath
    {
        private static final String path = api.ApiUrls.getSmartPath() + "opinion/GetData";

        static String getPath()
        {
            return path;
        }
    }

    /**
     * オピニオン情報送信APIパス.
     */
    private abstract static class OpinionSendPath
    {
        private static final String path = api.ApiUrls.getSmartPath() + "opinion/Send";

        static String getPath()
        {
            return path;
        }
    }

    /**
     * ラウンドルート検索APIパス.
     */
    private abstract static class RoundRouteSearchPath
    {
        private static final String path = api.ApiUrls.getSmartPath() + "route/SearchRoundRoute";

        static String getPath()
        {
            return path;
        }
    }

    /**
     * チャットグループ取得APIパス.
     */
    private abstract static class ChatGroupPath
    {
        private static final String path = api.ApiUrls.getSmartPath() + "chat/GetChatGroup";

        static String getPath()
        {
            return path;
        }
    }

    /**
     * 指定経路API パス.
     */
    private abstract static class RalsaVanPath
    {
        /**
         * The three holders for ralsaVanUrl, ralsaVanGeoJsonUrl and carTypeListUrl share the
         * ralsavan segment, while RalsaVanAssignPath sits under data instead.
         */
        private static final String path = api.ApiUrls.getSmartPath() + "ralsavan/GetRalsaVan";

        static String getPath()
        {
            return path;
        }
    }

    /**
     * 指定ルートGeoJSON API パス.
     */
    private abstract static class RalsaVanGeoJsonPath
    {
        private static final String path = api.ApiUrls.getSmartPath() + "ralsavan/GetGeoJson";

        static String getPath()
        {
            return path;
        }
    }

    /**
     * Unlike most holders this class is public, but its getPath() has package access, so code
     * outside package urls can name the class yet must go through temperatureScheduledUrl to get
     * the address.
     */
    public abstract static class TemperaturePath
    {
        private static final String path = api.ApiUrls.getSmartPath() + "iot/temperature/scheduled";

        static String getPath()
        {
            return path;
        }
    }

    /**
     * 車種リストAPIパス.
     */
    private abstract static class CarTypeListPath
    {
        private static final String path = api.ApiUrls.getSmartPath() + "ralsavan/GetCarTypeList";

        static String getPath()
        {
            return path;
        }
    }

    /**
     * Location(現在位置送信)パス.
     */
    private abstract static class LocationUpdatePath
    {
        private static final String path = api.ApiUrls.getSmartPath() + "gps/UpdateLocation";

        static String getPath()
        {
            return path;
        }
    }

    private abstract static class DrivingStatusPath
    {
        private static final String path = api.ApiUrls.getSmartPath() + "status/SendDrivingStatus";

        static String getPath()
        {
            return path;
        }
    }

    /**
     * Also public with a getPath() that has package access; nearRoadUrl is the way for callers
     * outside package urls to get this address.
     */
    public abstract static class NearRoadPath
    {
        private static final String path = api.ApiUrls.getSmartPath() + "road/nearlatlon";

        static String getPath()
        {
            return path;
        }
    }

    /**
     * オフィスリストAPIパス.
     */
    private abstract static class OfficeListPath
    {
        private static final String path = api.ApiUrls.getSmartPath() + "data/GetOfficeList";

        static String getPath()
        {
            return path;
        }
    }

    /**
     * 拠点先更新API パス.
     */
    private abstract static class PalletOfficeUpdatePath
    {
        private static final String path = api.ApiUrls.getSmartPath() + "data/UpdatePalletOffice";

        static String getPath()
        {
            return path;
        }
    }
}
