/*
 * Builds the domestic access's online loaders through NTOnlineDomesticMapAccess.createLoader and
 * turns each server answer into the value type its loader interface expects. Each createLoader
 * call takes a request type, a number, a lambda that adds the request's query parameters to a
 * builder, and a lambda that turns the body bytes into the loaded value. A null loader from
 * createLoader leaves its field null, and a wrapper whose loader is null (for palettes, the meta
 * loader) is null as well. Every non-null loader is also collected in events, in the order it was
 * created. The wrappers forward queue requests to their loader and wrap cache hits in the result
 * type. The palette and SoldaVo wrappers also remember the serial of the last meta data they read
 * from cache.
 */
package com.sysazo.components.map3.options.access;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.options.access.NTOnAccessRequestListener.NTMapRequestType;
import com.sysazo.components.map3.options.access.loader.INTLoaderEvent;
import com.sysazo.components.map3.options.access.loader.INTPaletteLoader;
import com.sysazo.components.map3.options.access.loader.INTRainfallLoader;
import com.sysazo.components.map3.options.access.loader.INTSnowCoverLoader;
import com.sysazo.components.map3.options.access.loader.INTSoldaVoLoader;
import com.sysazo.components.map3.options.access.loader.INTTrafficCongestionLoader;
import com.sysazo.components.map3.options.access.loader.INTTrafficRegulationLoader;
import com.sysazo.components.map3.options.access.loader.INTTyphoonLoader;
import com.sysazo.components.map3.options.access.loader.common.value.palette.NTPaletteMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.palette.NTPaletteMetaInfo;
import com.sysazo.components.map3.options.access.loader.common.value.palette.NTPaletteMetaInfoGroup;
import com.sysazo.components.map3.options.access.loader.common.value.palette.request.NTPaletteMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.palette.request.NTPaletteMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.palette.request.NTPaletteMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.palette.request.NTPaletteMetaRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.rainfall.NTRainfallMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.rainfall.request.NTRainfallMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.rainfall.request.NTRainfallMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.snowcover.NTSnowCoverMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.snowcover.request.NTSnowCoverMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.snowcover.request.NTSnowCoverMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.soldavo.NTSoldaVoMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.soldavo.NTSoldaVoMetaInfo;
import com.sysazo.components.map3.options.access.loader.common.value.soldavo.parse.NTSoldaVoMultiLineFeature;
import com.sysazo.components.map3.options.access.loader.common.value.soldavo.parse.NTSoldaVoMultiPointFeature;
import com.sysazo.components.map3.options.access.loader.common.value.soldavo.request.NTSoldaVoMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.soldavo.request.NTSoldaVoMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.soldavo.request.NTSoldaVoMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.soldavo.request.NTSoldaVoMetaRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.trafficcongestion.NTTrafficCongestionMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.trafficcongestion.request.NTTrafficCongestionMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.trafficcongestion.request.NTTrafficCongestionMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.trafficregulation.NTTrafficRegulationMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.trafficregulation.request.NTTrafficRegulationMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.trafficregulation.request.NTTrafficRegulationMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.typhoon.NTTyphoonMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.typhoon.request.NTTyphoonMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.typhoon.request.NTTyphoonMainRequestResult;
import com.sysazo.components.map3.options.access.loader.online.NTOnlineDataLoader;
import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonFeature;
import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonRoot;
import com.sysazo.components.map3.render.manager.common.type.NTGeoJsonTypeAdapter;
import com.sysazo.components.map3.render.manager.trafficinfo.NTTrafficRegulationData;
import com.sysazo.components.map3.render.manager.typhoon.type.NTTyphoonData;
import com.sysazo.components.map3.util.MultipartParser;

import app.geo.TileCoord;
import app.traffic.model.MapTypes;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The online loaders of the domestic map access, one for each URL set on its builder, and how
 * each reads its answers: the meta data, palettes, typhoons, snow, regulations and traffic as
 * JSON (GeoJSON for lines), the meshes, satellite tiles (by zoom, x and y) and rainfall as bytes (rainfall as a multipart body of a
 * .json part with its convert time and a .mesh part per time offset), palettes as zip data.
 */
final class NTOnlineDomesticLoaders {

    /**
     * Twelve digits, from year to minute. The same pattern writes the date query values and reads
     * the regulations' start and end times.
     */
    private static final String DATE_FORMAT = "yyyyMMddHHmm";
    /** Reads the fields the data classes name (@SerializedName); their own helpers, such as date formats, stay as made. */
    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(NTAbstractGeoJsonFeature.class, new NTGeoJsonTypeAdapter())
            .setExclusionStrategies(new ExclusionStrategy() {
                // The test is made per field and applies to every class read through this
                // instance. It also applies through SOLDAVO_GSON, which newBuilder makes with the
                // same exclusion strategy.
                @Override
                public boolean shouldSkipField(FieldAttributes field) {
                    // A field without @SerializedName is excluded whether Gson is reading it or
                    // writing it.
                    return field.getAnnotation(SerializedName.class) == null;
                }

                @Override
                public boolean shouldSkipClass(Class<?> type) {
                    // No class is skipped as a whole; only the per-field test above filters
                    // anything.
                    return false;
                }
            }).create();
    /** The road regulations' GeoJSON: their roads as lines, the points where each is marked with its properties. */
    private static final Gson SOLDAVO_GSON = GSON.newBuilder().registerTypeAdapter(NTAbstractGeoJsonFeature.class,
            new NTGeoJsonTypeAdapter(NTSoldaVoMultiLineFeature.class, NTSoldaVoMultiPointFeature.class)).create();

    /**
     * Each loader field is null when createLoader gave no loader for it. The mesh, meta and tile
     * loaders are kept as they are, while the others sit behind the wrappers built below.
     */
    final NTOnlineDataLoader<String, Set<String>> mapMeta;
    final NTOnlineDataLoader<String, byte[]> map;
    final NTOnlineDataLoader<String, Set<String>> annotationMeta;
    final NTOnlineDataLoader<String, byte[]> annotation;
    final NTOnlineDataLoader<TileCoord, byte[]> satellite;
    final INTPaletteLoader palette;
    final INTTyphoonLoader typhoon;
    final INTSnowCoverLoader snowCover;
    final INTRainfallLoader rainfall;
    final INTTrafficCongestionLoader trafficCongestion;
    final INTTrafficRegulationLoader trafficRegulation;
    final INTSoldaVoLoader soldaVo;
    /**
     * Filled by add in the order the constructor creates loaders. As a field initializer it
     * already exists when the constructor body makes its first add call.
     */
    final List<INTLoaderEvent> events = new ArrayList<>();

    /**
     * The meta, mesh and tile loaders are created first, then the helpers, each of which adds its
     * own loaders. So events holds whichever of mapMeta, map, annotationMeta, annotation and
     * satellite exist, then the palette meta and main loaders, and so on down to SoldaVo.
     */
    NTOnlineDomesticLoaders(NTOnlineDomesticMapAccess access) {
        mapMeta = add(access.createLoader(NTMapRequestType.MAP, 0, (b, region) -> b.appendQueryParameter("region", region),
                (region, body) -> copyrights(body)));
        // An empty body becomes null instead of a zero-length mesh, so a 0-byte answer gives null
        // while a 1-byte answer is kept as it is.
        map = add(access.createLoader(NTMapRequestType.MAP, 1, (b, mesh) -> b.appendQueryParameter("mesh", mesh),
                (mesh, body) -> body.length > 0 ? body : null));
        annotationMeta = add(access.createLoader(NTMapRequestType.ANNOTATION, 0, (b, region) -> b.appendQueryParameter("region", region),
                (region, body) -> copyrights(body)));
        annotation = add(access.createLoader(NTMapRequestType.ANNOTATION, 1, (b, mesh) -> b.appendQueryParameter("mesh", mesh),
                (mesh, body) -> body.length > 0 ? body : null));
        // Zoom, x and y each go in as decimal text. For example, a tile at zoom 12, x 3638, y 1612
        // adds z=12, x=3638 and y=1612.
        satellite = add(access.createLoader(NTMapRequestType.SATELLITE, 0, (b, tile) -> b
                .appendQueryParameter("z", String.valueOf(tile.getZoom())).appendQueryParameter("x", String.valueOf(tile.getX()))
                .appendQueryParameter("y", String.valueOf(tile.getY())), (tile, body) -> body.length > 0 ? body : null));
        // Each helper returns null when it got no loader, so any of these fields may be null
        // independently of the five above.
        palette = createPaletteLoader(access);
        typhoon = createTyphoonLoader(access);
        snowCover = createSnowCoverLoader(access);
        rainfall = createRainfallLoader(access);
        trafficCongestion = createTrafficCongestionLoader(access);
        trafficRegulation = createTrafficRegulationLoader(access);
        soldaVo = createSoldaVoLoader(access);
    }

    /**
     * Passes null through unchanged, so callers can wrap createLoader in add and test the result
     * afterwards. Only non-null loaders reach events.
     */
    private <L extends INTLoaderEvent> L add(L loader) {
        if (loader != null) {
            events.add(loader);
        }
        return loader;
    }

    /**
     * Decodes the body as UTF-8 and requires a JSON object at the top level. Malformed text makes
     * the parser throw, and an array or a bare value makes getAsJsonObject throw.
     */
    private static JsonObject json(byte[] body) {
        return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static String date(Date date) {
        // A new SimpleDateFormat is made on each call because that class keeps state while it
        // formats and is not safe to share between threads. A null date becomes an empty query
        // value.
        return date == null ? "" : new SimpleDateFormat(DATE_FORMAT, Locale.US).format(date);
    }

    private static Date parseDate(JsonObject object, String name) throws ParseException {
        // A missing key gives null. A present value that does not match the pattern makes parse
        // throw ParseException, which regulations passes on.
        return object.has(name) ? new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(object.get(name).getAsString()) : null;
    }

    /** The meta data's copyright texts, in the order given. */
    private static Set<String> copyrights(byte[] body) {
        // LinkedHashSet keeps the answer's order and drops repeats, so ["A", "B", "A"] gives A and
        // then B.
        Set<String> texts = new LinkedHashSet<>();
        for (JsonElement text : json(body).getAsJsonArray("copyright")) {
            texts.add(text.getAsString());
        }
        return texts;
    }

    private INTPaletteLoader createPaletteLoader(NTOnlineDomesticMapAccess access) {
        // The meta request carries the diff and worldwide flags, each as 1 or 0, and the key's
        // name.
        final NTOnlineDataLoader<NTPaletteMetaRequestParam, NTPaletteMetaInfoGroup> meta = add(access.createLoader(
                NTMapRequestType.PALETTE, 0, (b, param) -> b.appendQueryParameter("diff", param.isDifference() ? "1" : "0")
                        .appendQueryParameter("worldwide", param.isWorldwideEnable() ? "1" : "0")
                        .appendQueryParameter("name", param.getKey().getName()),
                (param, body) -> paletteMeta(body)));
        // Without a meta loader there is no palette loader at all, and the main loader is never
        // created or added to events.
        if (meta == null) {
            return null;
        }
        // The region, the key's name, density and lang go into the query. A body is kept only if
        // it is longer than four bytes and starts with P and then K. A four-byte PK answer, or an
        // answer of JSON text, gives null.
        final NTOnlineDataLoader<NTPaletteMainRequestParam, NTPaletteMainInfo> main = add(access.createLoader(
                NTMapRequestType.PALETTE, 0, (b, param) -> b.appendQueryParameter("region", param.getRegion().getRegion())
                        .appendQueryParameter("name", param.getKey().getName())
                        .appendQueryParameter("density", String.valueOf(param.getKey().getDensity()))
                        .appendQueryParameter("lang", String.valueOf(param.getKey().getLang())),
                // A palette is zip data: it starts with a zip entry's signature.
                (param, body) -> body.length > 4 && body[0] == 'P' && body[1] == 'K' ? new NTPaletteMainInfo(body, false) : null));
        return new INTPaletteLoader() {
            // The serial of the last meta group read from cache. It stays null until the first
            // hit.
            private String latestSerial;

            @Override
            public NTPaletteMetaRequestResult getMetaCacheData(NTPaletteMetaRequestParam param) {
                NTPaletteMetaInfoGroup group = meta.getCacheData(param);
                if (group == null) {
                    return null;
                }
                // Only a cache read through this method moves the serial; queuing a request does
                // not.
                latestSerial = group.getSerial();
                return new NTPaletteMetaRequestResult(param, group);
            }

            @Override
            public void addMetaRequestQueue(NTPaletteMetaRequestParam param) {
                meta.addRequestQueue(param);
            }

            @Override
            public boolean isLatestSerial(NTPaletteMetaInfoGroup metaInfoGroup) {
                // Returns true while no serial is known, so no group counts as out of date before
                // one has been read. After that only an equal serial passes: with latest A, group
                // A gives true and group B gives false.
                return latestSerial == null || latestSerial.equals(metaInfoGroup.getSerial());
            }

            @Override
            public NTPaletteMainRequestResult getMainCacheData(NTPaletteMainRequestParam param) {
                NTPaletteMainInfo info = main.getCacheData(param);
                return info == null ? null : new NTPaletteMainRequestResult(param, info);
            }

            @Override
            public void addMainRequestQueue(NTPaletteMainRequestParam param) {
                main.addRequestQueue(param);
            }

            @Override
            public void resetPaletteOnMemoryCache() {
                // Clears only the main palettes' cache. The meta cache and latestSerial stay as
                // they are.
                main.clearCache();
            }
        };
    }

    /** {"serial": s, "regions": {region: {"default": name, "custom": [name...]}}} */
    private static NTPaletteMetaInfoGroup paletteMeta(byte[] body) {
        JsonObject object = json(body);
        Map<String, NTPaletteMetaInfo> regions = new HashMap<>();
        // Regions key the map by their JSON names. A name repeated inside the answer would keep
        // only the later entry, since put replaces the earlier one.
        for (Map.Entry<String, JsonElement> region : object.getAsJsonObject("regions").entrySet()) {
            JsonObject info = region.getValue().getAsJsonObject();
            Set<String> custom = new HashSet<>();
            // custom is optional, and a region without it gets an empty set. Each region's default
            // and the top-level serial must be present, or get throws a NullPointerException.
            JsonArray names = info.getAsJsonArray("custom");
            if (names != null) {
                for (JsonElement name : names) {
                    custom.add(name.getAsString());
                }
            }
            regions.put(region.getKey(), new NTPaletteMetaInfo(new NTPaletteMetaInfo.Detail(info.get("default").getAsString()), custom));
        }
        return new NTPaletteMetaInfoGroup(object.get("serial").getAsString(), regions);
    }

    /** {"typhoon_list": [typhoon...]}, each typhoon as NTTyphoonData names its fields. */
    private INTTyphoonLoader createTyphoonLoader(NTOnlineDomesticMapAccess access) {
        // The typhoon request adds no query parameters. The TypeToken carries the element type
        // List<NTTyphoonData> past erasure, so Gson builds NTTyphoonData objects instead of plain
        // maps.
        final NTOnlineDataLoader<NTTyphoonMainRequestParam, NTTyphoonMainInfo> loader = add(access.createLoader(
                NTMapRequestType.TYPHOON, 0, (b, param) -> { },
                (param, body) -> new NTTyphoonMainInfo(GSON.<List<NTTyphoonData>>fromJson(json(body).get("typhoon_list"),
                        new TypeToken<List<NTTyphoonData>>() { }.getType()))));
        // A cache miss gives null. The wrapper never queues a request itself, so a miss is only
        // followed by a request when the caller calls addMainRequestQueue.
        return loader == null ? null : new INTTyphoonLoader() {
            @Override
            public NTTyphoonMainRequestResult getMainCacheData(NTTyphoonMainRequestParam param) {
                NTTyphoonMainInfo info = loader.getCacheData(param);
                return info == null ? null : new NTTyphoonMainRequestResult(param, info);
            }

            @Override
            public void addMainRequestQueue(NTTyphoonMainRequestParam param) {
                loader.addRequestQueue(param);
            }
        };
    }

    /** The snow cover's JSON, handed on as text. */
    private INTSnowCoverLoader createSnowCoverLoader(NTOnlineDomesticMapAccess access) {
        // Parsing first makes a body that is not a JSON object fail here. The text handed on is
        // Gson's compact rewrite of the object, not the raw bytes.
        final NTOnlineDataLoader<NTSnowCoverMainRequestParam, NTSnowCoverMainInfo> loader = add(access.createLoader(
                NTMapRequestType.SNOW_COVER, 0, (b, param) -> { },
                (param, body) -> new NTSnowCoverMainInfo(json(body).toString())));
        return loader == null ? null : new INTSnowCoverLoader() {
            @Override
            public NTSnowCoverMainRequestResult getMainCacheData(NTSnowCoverMainRequestParam param) {
                NTSnowCoverMainInfo info = loader.getCacheData(param);
                return info == null ? null : new NTSnowCoverMainRequestResult(param, info);
            }

            @Override
            public void addMainRequestQueue(NTSnowCoverMainRequestParam param) {
                loader.addRequestQueue(param);
            }
        };
    }

    private INTRainfallLoader createRainfallLoader(NTOnlineDomesticMapAccess access) {
        // The request carries the param's mesh name, the key's convert time (empty when null) and
        // detail as 1 or 0.
        final NTOnlineDataLoader<NTRainfallMainRequestParam, NTRainfallMainInfo> loader = add(access.createLoader(
                NTMapRequestType.RAINFALL, 0, (b, param) -> b.appendQueryParameter("mesh", param.getMeshName())
                        .appendQueryParameter("time", param.getKey().getConvertTime() == null ? "" : param.getKey().getConvertTime())
                        .appendQueryParameter("detail", param.getKey().isDetail() ? "1" : "0"),
                (param, body) -> rainfall(body)));
        return loader == null ? null : new INTRainfallLoader() {
            @Override
            public NTRainfallMainRequestResult getMainCacheData(NTRainfallMainRequestParam param) {
                NTRainfallMainInfo info = loader.getCacheData(param);
                return info == null ? null : new NTRainfallMainRequestResult(param, info);
            }

            @Override
            public void addMainRequestQueue(NTRainfallMainRequestParam param) {
                loader.addRequestQueue(param);
            }
        };
    }

    /** A .json part {"convert_time": t} and a part "OFFSET.mesh" for each time offset served. */
    private static NTRainfallMainInfo rainfall(byte[] body) {
        final Map<MapTypes.TimeOffset, byte[]> data = new HashMap<>();
        // A one-element array, because the lambda can only write to effectively final locals.
        final String[] convertTime = new String[1];
        // The callback returns true for every part. Parts whose names end in neither .json nor
        // .mesh are passed over.
        boolean parsed = MultipartParser.parse(body, (name, bytes) -> {
            if (name.endsWith(".json")) {
                convertTime[0] = json(bytes).get("convert_time").getAsString();
            } else if (name.endsWith(".mesh")) {
                // The part name without its .mesh suffix must be a TimeOffset constant name. A
                // part named ABC.mesh has length 8 and gives substring(0, 3) = ABC. An unknown
                // name makes valueOf throw IllegalArgumentException.
                data.put(MapTypes.TimeOffset.valueOf(name.substring(0, name.length() - ".mesh".length())), bytes);
            }
            return true;
        });
        // Returns null unless the parser reported success and a .json part gave the convert time.
        // With several .json parts the last one's time is kept. With no .mesh part the info still
        // comes back, with an empty map.
        return parsed && convertTime[0] != null ? new NTRainfallMainInfo(data, convertTime[0]) : null;
    }

    /** {"vics": GeoJSON, "probe": GeoJSON}, either may be missing. */
    private INTTrafficCongestionLoader createTrafficCongestionLoader(NTOnlineDomesticMapAccess access) {
        // The request carries the mesh, the key's date in DATE_FORMAT (empty when null) and the
        // vics and probe flags as 1 or 0.
        final NTOnlineDataLoader<NTTrafficCongestionMainRequestParam, NTTrafficCongestionMainInfo> loader = add(access.createLoader(
                NTMapRequestType.TRAFFIC_INFO, 0, (b, param) -> b.appendQueryParameter("mesh", param.getMesh())
                        .appendQueryParameter("date", date(param.getKey().getDate()))
                        .appendQueryParameter("vics", param.getKey().isVics() ? "1" : "0")
                        .appendQueryParameter("probe", param.getKey().isProbe() ? "1" : "0"),
                (param, body) -> {
                    JsonObject object = json(body);
                    // Gson's fromJson returns null for a null element, so an absent vics or probe
                    // gives a null root in the info.
                    return new NTTrafficCongestionMainInfo(GSON.fromJson(object.get("vics"), NTAbstractGeoJsonRoot.class),
                            GSON.fromJson(object.get("probe"), NTAbstractGeoJsonRoot.class));
                }));
        return loader == null ? null : new INTTrafficCongestionLoader() {
            @Override
            public NTTrafficCongestionMainRequestResult getMainCacheData(NTTrafficCongestionMainRequestParam param) {
                NTTrafficCongestionMainInfo info = loader.getCacheData(param);
                return info == null ? null : new NTTrafficCongestionMainRequestResult(param, info);
            }

            @Override
            public void addMainRequestQueue(NTTrafficCongestionMainRequestParam param) {
                loader.addRequestQueue(param);
            }
        };
    }

    private INTTrafficRegulationLoader createTrafficRegulationLoader(NTOnlineDomesticMapAccess access) {
        // The request carries the mesh and the param's date, sent empty when there is none.
        final NTOnlineDataLoader<NTTrafficRegulationMainRequestParam, NTTrafficRegulationMainInfo> loader = add(access.createLoader(
                NTMapRequestType.TRAFFIC_INFO, 1, (b, param) -> b.appendQueryParameter("mesh", param.getMesh())
                        .appendQueryParameter("date", date(param.getDate())),
                (param, body) -> regulations(body)));
        return loader == null ? null : new INTTrafficRegulationLoader() {
            @Override
            public NTTrafficRegulationMainRequestResult getMainCacheData(NTTrafficRegulationMainRequestParam param) {
                NTTrafficRegulationMainInfo info = loader.getCacheData(param);
                return info == null ? null : new NTTrafficRegulationMainRequestResult(param, info);
            }

            @Override
            public void addMainRequestQueue(NTTrafficRegulationMainRequestParam param) {
                loader.addRequestQueue(param);
            }
        };
    }

    /**
     * {"regulation_list": [{"id", "lat", "lon", "priority", "type", "road_type", "road_name", "from",
     * "to", "cause", "regulation", "length", "direction", "start", "end"}]}; the kinds by their names.
     */
    private static NTTrafficRegulationMainInfo regulations(byte[] body) throws ParseException {
        List<NTTrafficRegulationData> list = new ArrayList<>();
        // Every field except start and end must be present. A missing field, or a type, road_type
        // or direction name that is not a constant of its enum, throws, so a single bad item means
        // no list is returned at all.
        for (JsonElement element : json(body).getAsJsonArray("regulation_list")) {
            JsonObject item = element.getAsJsonObject();
            // NTGeoLocation takes lat first and then lon. length stays text, exactly as it is
            // sent.
            list.add(NTTrafficRegulationData.builder()
                    .regulationId(item.get("id").getAsInt())
                    .location(new NTGeoLocation(item.get("lat").getAsDouble(), item.get("lon").getAsDouble()))
                    .priority(item.get("priority").getAsInt())
                    .regulationType(MapTypes.RoadRestrictionType.valueOf(item.get("type").getAsString()))
                    .roadType(MapTypes.RoadGrade.valueOf(item.get("road_type").getAsString()))
                    .roadName(item.get("road_name").getAsString())
                    .fromName(item.get("from").getAsString())
                    .toName(item.get("to").getAsString())
                    .cause(item.get("cause").getAsString())
                    .regulation(item.get("regulation").getAsString())
                    .length(item.get("length").getAsString())
                    .direction(MapTypes.MoveDirection.valueOf(item.get("direction").getAsString()))
                    .startTime(parseDate(item, "start"))
                    .endTime(parseDate(item, "end"))
                    .build());
        }
        return new NTTrafficRegulationMainInfo(list);
    }

    /** The meta {"serial": s} and a mesh's GeoJSON. */
    private INTSoldaVoLoader createSoldaVoLoader(NTOnlineDomesticMapAccess access) {
        // A null serial is sent as an empty value. The serial stored is the one in the answer,
        // whatever was sent.
        final NTOnlineDataLoader<NTSoldaVoMetaRequestParam, NTSoldaVoMetaInfo> meta = add(access.createLoader(
                NTMapRequestType.SOLDAVO, 0, (b, param) -> b.appendQueryParameter("serial", param.getSerial() == null ? "" : param.getSerial()),
                (param, body) -> new NTSoldaVoMetaInfo(json(body).get("serial").getAsString(), false)));
        // The request carries the param's mesh name and the key's date. The whole body is read as
        // GeoJSON with SOLDAVO_GSON, so its features come out as the SoldaVo line and point types.
        final NTOnlineDataLoader<NTSoldaVoMainRequestParam, NTSoldaVoMainInfo> main = add(access.createLoader(
                NTMapRequestType.SOLDAVO, 1, (b, param) -> b.appendQueryParameter("mesh", param.getMeshName())
                        .appendQueryParameter("date", date(param.getKey().getDate())),
                (param, body) -> new NTSoldaVoMainInfo(SOLDAVO_GSON.fromJson(new String(body, StandardCharsets.UTF_8), NTAbstractGeoJsonRoot.class))));
        // Both loaders are needed; if either is null there is no SoldaVo loader.
        return meta == null || main == null ? null : new INTSoldaVoLoader() {
            private String latestSerial;

            @Override
            public NTSoldaVoMetaRequestResult getMetaCacheData(NTSoldaVoMetaRequestParam param) {
                NTSoldaVoMetaInfo info = meta.getCacheData(param);
                if (info == null) {
                    return null;
                }
                // As with palettes, only a cache read through this method moves latestSerial.
                latestSerial = info.getSerial();
                return new NTSoldaVoMetaRequestResult(param, info);
            }

            @Override
            public void addMetaRequestQueue(NTSoldaVoMetaRequestParam param) {
                meta.addRequestQueue(param);
            }

            @Override
            public boolean isLatestMeta(String serial) {
                // Returns true while no serial has been read; after that, only a serial equal to
                // the last one read passes.
                return latestSerial == null || latestSerial.equals(serial);
            }

            @Override
            public NTSoldaVoMainRequestResult getMainCacheData(NTSoldaVoMainRequestParam param) {
                NTSoldaVoMainInfo info = main.getCacheData(param);
                return info == null ? null : new NTSoldaVoMainRequestResult(param, info);
            }

            @Override
            public void addMainRequestQueue(NTSoldaVoMainRequestParam param) {
                main.addRequestQueue(param);
            }
        };
    }
}
