/*
 * Keeps a local mformat cache up to date from a server. Callers ask for specific detail ids or a
 * full update, and one background worker at a time downloads a compressed zip and stores its
 * entries in the cache. requestDetails and requestAll check and set the running flag under lock,
 * then start a thread whose run builds the query from detailIds or the full-update flag, downloads
 * with the request headers, files each zip entry by its name as mesh data, an entry or a version
 * record, and ends with resetState so another request can start. Runs that end without every
 * requested id cached feed a two-slot timestamp queue that can disable further requests.
 * Separately, the constructor starts a thread that fetches the server's version entry and adopts
 * it when it ranks above the cached one.
 */
package app.mformat;

import android.content.Context;
import android.text.TextUtils;

import com.sysazo.components.positioning.mformat.NTNvSQLite3MFormatCache;

import app.compress.Logger;
import app.compress.ScreenMetrics;
import app.compress.UrlBuilder;
import app.compress.UrlUtils;

import download.MatterAutoUpdater;

import http.HttpRequestInfo;
import http.SharedInstance;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class MFormatUpdater extends VersionedCache implements Runnable {
	
	private static final String logTag;

	static {
		logTag = "e";
	}

	private NTNvSQLite3MFormatCache cache;
	private MatterAutoUpdater downloader;
	private HttpRequestInfo request;
	private UrlBuilder urlBuilder; // generator helper
	/**
	 * Set to 1, so requestTimes is created with capacity 2 and remembers the times of the last two
	 * runs that needed a retry.
	 */
	private final int maxQueueSize;
	/**
	 * running and worker are written only under lock; running is true from the moment a request
	 * starts a worker until resetState clears it, and while it is true both request methods refuse
	 * new work.
	 */
	private boolean running;
	private Thread worker;
	private final Object lock;

	private int retryCount;
	/**
	 * Guarded by the detailIds monitor; when true, buildUrl asks for the fixed full detail map
	 * instead of listing ids.
	 */
	private boolean fullUpdate;
	/**
	 * Requested ids, stored as Long; also the monitor that guards fullUpdate.
	 */
	private List detailIds;
	private Date lastUpdated;
	/**
	 * Millisecond timestamps of recent runs that needed a retry; see the throttling step in run.
	 */
	private Queue requestTimes;
	/**
	 * Cleared by the throttle in run and never set back to true in this class, so once throttled
	 * both request methods return false for the life of the object.
	 */
	private boolean enabled;

	/**
	 * Needs a request whose getUrl is non-null, since setRequest calls toString on it. The cache
	 * opens under an mformat subdirectory of path, and the version starts as an invalid default
	 * that is replaced by the version string stored in the cache, if there is one.
	 */
	public MFormatUpdater(Context context, String path, int type, HttpRequestInfo request) {
		super(path);
		this.cache = null;
		this.downloader = null;
		this.request = null;
		this.urlBuilder = null;
		this.running = false;
		this.worker = null;
		this.lock = new Object();
		this.maxQueueSize = 1;
		this.retryCount = 0;
		this.fullUpdate = false;
		this.detailIds = null;
		this.lastUpdated = null;
		this.requestTimes = new LinkedBlockingQueue(maxQueueSize + 1);
		this.enabled = true;

		this.cache = new NTNvSQLite3MFormatCache(0);
		this.cache.open(path + File.separator + "mformat", type);

		initialize(context, request);
		// Overwritten in place by setVersion3 when the cache reports a stored version; if parsing
		// stops early, rawVersion keeps the default text.
		this.version = new MapVersion();

		String versionStr = this.cache.getCacheVersion();
		if (null != versionStr) {
			this.version.setVersion3(versionStr);
		}

		// The version check runs in the background so the constructor does not wait on the
		// network; it reads request, so initialize must run before this thread starts.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				fetchVersion();
			}
		});
		thread.start();
	}

	private void initialize(Context context, HttpRequestInfo request) {
		this.downloader = new MatterAutoUpdater(context);
		setRequest(request);
		this.detailIds = new ArrayList();
	}

	public boolean isAvailable() {
		if (null == cache) return false;
		return cache.isWritable();
	}
		
	public boolean isReady() {
		if (null == cache) return false;

		// Ready means the cache already holds a mesh table, which private_hasAllDetails also
		// requires.
		if (cache.hasMeshTable()) return true;
		else return false;
	}
	
	public void load() {
		cache.clearError();
	}
	
	public void reset() {
		cache.resetFailure();
	}
	
	/**
	 * Returns the cache's last error code, or 0 without a cache.
	 */
	public int getEntryCount() {
		if (null == cache) return 0;
		return cache.getLastErrorCode();
	}
	
	public boolean hasData() {
		if (null==cache) return false;
		return cache.isFailed();
	}
	
	public long getSize() {
		return cache.getHandle();
	}

	public boolean isCached(String id) {
		if (cache.hasData(id)) {
			return true;
		}
		return false;
	}
	
	/**
	 * Keeps a UrlBuilder over the request URL that buildUrl reuses, clearing its query each time.
	 */
	private void setRequest(HttpRequestInfo request) {
		this.request = request;
		this.urlBuilder = new UrlBuilder(request.getUrl().toString());
	}
	
    /**
     * Returns null, which run treats as nothing to do, when there is no builder or when id mode
     * has no ids queued. Otherwise the query is submit=detailmap, the detailmap value,
     * comp=compress and MXSZ=1024000, rebuilt on every call because the shared builder's query is
     * cleared first.
     */
    private String buildUrl() {
    	if (null == urlBuilder) {
    		return null;
    	} else {
    		urlBuilder.clearQuery();
    	}

    	urlBuilder.addParam("submit", "detailmap");

    	// Holding the detailIds monitor keeps fullUpdate and the id list consistent while
    	// requestDetails or resetState may touch them from another thread.
    	synchronized(detailIds) {
    		if (fullUpdate) {
    			urlBuilder.addParam("detailmap", "m_188139350101");
    		} else {
    			if (null == detailIds) return null;
    			if (detailIds.isEmpty()) return null;
    			List<String> urlSegments = new ArrayList<String>(detailIds.size());

    			Iterator idIter = detailIds.iterator();
    			while (idIter.hasNext()) {
    				// Each id becomes an m segment joined to the id with the underscore separator;
    				// the segments are then joined with the period separator into one detailmap
    				// value.
    				String id = Long.toString((Long) idIter.next());
    				String segment = UrlBuilder.joinWithString("m", id, UrlBuilder.Separator.UNDERSCORE);
    				urlSegments.add(segment);
    			}
    			
    			if (urlSegments.isEmpty()) return null;

    			String params = UrlBuilder.joinStringList(urlSegments, UrlBuilder.Separator.PERIOD); 
    			urlBuilder.addParam("detailmap", params);
    		}
    	}

    	urlBuilder.addParam("comp", "compress");
    	urlBuilder.addIntParam("MXSZ", 1024000);
    	
    	String url = urlBuilder.toString();

    	return url;
    }

    /**
     * Must end every run: until it clears running under lock, requestDetails and requestAll refuse
     * new work. The id list and full-update flag are cleared first so the next request starts
     * empty.
     */
    private void resetState() {
        if (detailIds != null) {
			synchronized(detailIds) {
	        	detailIds.clear();
	    		fullUpdate = false;
			}
        }
    	synchronized(lock) {
    		running = false;
    		worker = null;
    	}
    }
    
    /**
     * True only when the cache has a mesh table and every requested id is now cached; after a full
     * update the id list is empty, so the run counts as complete once the mesh table exists.
     */
    private boolean private_hasAllDetails() {
    	if (isReady() && (null != detailIds)) {
    		Iterator detail = detailIds.iterator();
    		while (detail.hasNext()) {
    			if (!isCached(Long.toString((Long) detail.next()))) {
    				return false;
    			}
    		}
    	} else {
    		return false;
    	}

    	return true;
    }
    
    @Override
    public void run() {
    	String url = buildUrl();

    	if (TextUtils.isEmpty(url)) {
    		resetState();
    		return;
    	} else if (null == this.downloader) {
			resetState();
    		return;
    	}

    	// A null buffer means the download failed; an empty one is reported as up to date.
    	byte[] buffer = this.downloader.download(url, 0, false, request.getHeaders());
    	if (null == buffer) {
    		if (null != listener) {
    			listener.onFailure();
    		}
    		resetState();
    		return;
    	}

		// A retry is counted unless the zip unpacked completely and every requested id is then
		// cached, so an empty response and a failed unpack both count.
		boolean needRetry = true;

    	if (buffer.length == 0) {
			if (null != listener) listener.onUpToDate();
    	} else if (private_unpackZip(buffer)) {
    		needRetry = !private_hasAllDetails();
    	}

    	// When a third retry time arrives the queue is full, so the oldest is removed: if it is
    	// under three minutes old, requests are disabled and onThrottled fires, otherwise the new
    	// time takes its place. For example, retries at 0 s and 60 s fill the queue; one at 120 s
    	// removes 0 s, finds 120 s elapsed and disables; one at 200 s would instead leave 60 s and
    	// 200 s queued.
    	if (needRetry) {
	        long currentTime = System.currentTimeMillis();
    		if (!requestTimes.offer(currentTime)) {
    			long oldTime = (Long) requestTimes.poll();
    			long elapsed = currentTime - oldTime;
    			if (elapsed < 3 /* minute */ * 60 * 1000) {
    				enabled = false;
    				if (null != listener) listener.onThrottled();
    			} else {
    				requestTimes.offer(currentTime);
    			}
    		}
    	}
    	
    	resetState();
    }
	
	/**
	 * Releases the downloader, clears the id list and sets it to null, then releases the cache.
	 */
	public void close() {
		if (downloader != null) {
			downloader.release();
			downloader = null;
		}

		synchronized(detailIds) {
        	if (detailIds != null) {
        		detailIds.clear();
        		detailIds = null;
        	}
			fullUpdate = false;
        }

		if (cache != null) {
			cache.release();
		}
	}
	
	/**
	 * Returns false without starting work when a run is active, the throttle has disabled
	 * requests, the request has no URL, or no ids were queued. Ids are read in order until the
	 * first 0, which ends the list, so {5, 7, 0, 9} queues 5 and 7 only. On success a new worker
	 * thread runs this object's run.
	 */
	public boolean requestDetails(long[] details) {
		synchronized(lock) {
			if (running) {
				return false;
			} else if (!enabled) {
				return false;
			} else if (request.getUrl() == null) {
				return false;
			}
			
			for (Long detail : details) {
				if (detail==0) {
					break;
				}
				synchronized(detailIds) {
	                if (detailIds != null) {
		                detailIds.add(detail);
	                } else {
	                	return false;
	                }
	            }
			}

			// An array that is empty or starts with 0 leaves the list empty, and running stays
			// false.
			synchronized (detailIds) {
				if (detailIds.size() <= 0) {
					return false;
				}
			}

			running = true;
			worker = new Thread(this);
			worker.start();
		}
		return true;
	}
	
	/**
	 * Same checks as requestDetails, but sets fullUpdate instead of queueing ids.
	 */
	public boolean requestAll() {
		synchronized (lock) {
			if (running) {
				return false;
			} else if (!enabled) {
				return false;
			} else if (request.getUrl()==null) {
				return false;
			}
			
			synchronized (detailIds) {
				fullUpdate = true;
			}
			
			running = true;
			worker = new Thread(this);
			worker.start();
		}
		return true;
	}
	
	/**
	 * Hands the ids to the cache's setAroundMeshIds; does nothing without a cache.
	 */
	public void prefetch(long[] detail) {
		if (null == cache) return;
		cache.setAroundMeshIds(detail);
	}

	public void setListener(UpdateListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Maps an entry name to how private_storeEntry handles it: 0 for null or empty (dropped), 2
	 * when the first eight characters equal 00000010 ignoring case (written as mesh), 3 when the
	 * name contains .json (version record), otherwise 1 (saved under its name). The prefix test
	 * runs first, so 00000010.json counts as mesh; a name shorter than eight characters is
	 * compared whole and cannot match.
	 */
	private int private_classifyEntry(String entry) {
		if (null == entry) return 0;
		if (entry.length() > 0) {
			String prefix = entry.substring(0, Math.min(8, entry.length()));
			if (0 == prefix.compareToIgnoreCase("00000010")) return 2;
		} else {
			return 0;
    	}

		if (entry.contains(".json")) return 3;
		return 1;
	}

    /**
     * Returns true only if every entry was read and stored and the end of the archive was reached.
     * Any exception stops unpacking with false, but entries stored before it stay in the cache.
     * lastUpdated is set before the first entry is read.
     */
    private boolean private_unpackZip(byte[] zip) {
		if (null == zip) return false;

		ZipInputStream stream = new ZipInputStream(new ByteArrayInputStream(zip));

		lastUpdated = new Date();

		boolean succeeded = false;
        try {
	        while (true) {
		        ZipEntry entry = stream.getNextEntry();
				if (null == entry) {
					succeeded = true;
					break;
				}

		        String name = entry.getName();
		        // getSize is -1 when the entry header gives no size; private_readEntry then reads
		        // to the end of the entry.
		        int size = (int) entry.getSize();

		    	// read until the entry's data is consumed or the stream ends
				byte[] buffer = private_readEntry(stream, size);

				private_storeEntry(name, buffer);
				stream.closeEntry();
		    }
        } catch (Exception e) {
        	e.printStackTrace();
        } finally {
            try {
                stream.close();
            } catch (IOException e) {
                Logger.warnWithException(logTag,e);
            }
        }

        return succeeded;
    }
    
    /**
     * Reads the current zip entry in chunks of up to 8192 bytes: with a known size it stops after
     * that many bytes, with a negative size it reads until the stream reports the entry's end, and
     * either way it stops early at -1. For a size of 20000 the reads ask for 8192, 8192 and 3616
     * bytes.
     */
    private byte[] private_readEntry(ZipInputStream stream, int size) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] chunk = new byte[8192];
	    int remaining = size;

		while ((size < 0) || (remaining > 0)) {
			int want = (size < 0) ? chunk.length : Math.min(chunk.length, remaining);
			int read = stream.read(chunk, 0, want);
			if (read == -1) {
				break;
			} else {
				out.write(chunk, 0, read);
				if (size >= 0) remaining -= read;
			}
		}

		return out.toByteArray();
    }
    
    private void private_storeEntry(String name, byte[] buffer) {
		if (null == buffer) {
			return;
		}

    	// Type 0 names match no branch below and are dropped.
    	int type = private_classifyEntry(name);
		if (type == 1) {
			cache.saveEntry(name.toString(), buffer, buffer.length);
		} else if (type == 3) {
			// doesn't use the return value...
			String data = new String(buffer);
			try {
				// The M-Format_Version value is parsed into the current version in place, then its
				// raw text is written to the cache; if parsing fails, rawVersion keeps its
				// previous text and that is what gets written. Malformed JSON or a missing key is
				// caught here, but a number that will not parse throws out to private_unpackZip,
				// which then returns false.
				JSONObject code = new JSONObject(data);
				version.setVersion3(code.getString("M-Format_Version"));
				cache.setCacheVersion(version.getRawVersion());
			} catch (JSONException ex) { ex.printStackTrace();
			}
		} else if (type == 2) {
			cache.writeMesh(buffer);
		}
    }

	/**
	 * Copies every caller header onto the connection, then sets the platform and device pixel
	 * headers last, so they replace any same-named caller values. The pixel value is width and
	 * height joined by a comma, for example 1080,1920.
	 */
	private void private_applyHeaders(HttpURLConnection connection, Map<String, String> headers) {
		if (null == connection) return;

		if ((null != headers) && !headers.isEmpty()) {
			Iterator key = headers.keySet().iterator();
			while (key.hasNext()) {
				String header = (String) key.next();
				connection.setRequestProperty(header, headers.get(header));
			}
		}
		connection.setRequestProperty("x-nt-platform", "android");
		connection.setRequestProperty("x-nt-devicepixels", ScreenMetrics.getScreenWidth() + "," + ScreenMetrics.getScreenHeight());

	}

    /**
     * Appends submit=version and comp=compress to the request URL; returns null when the request
     * has no URL, which makes fetchVersion give up.
     */
    private String private_buildVersionUrl(HttpRequestInfo request) {
    	String url = request.getUrl();

    	if (null == url) {
    		return null;
    	}
    	url = UrlUtils.appendQueryParam(url, "submit", "version", false);
    	url = UrlUtils.appendQueryParam(url, "comp", "compress", false);

    	return url;
    }

    /**
     * Accepts only 26-character strings, the length of 0001-06001-ZEN_-1210-01-01, and skips one
     * equal to a valid current version. The new version replaces the current one and is written to
     * the cache only when it is valid and isNewerThan ranks it above the current one; an invalid
     * current version, such as the constructor default, is always replaced by a valid one.
     */
    private void private_updateVersion(String version) {
    	if ((null == version) || (version.length() != 26)) return;
    	if (this.version.isValid() && (this.version.getRawVersion().compareTo(version) == 0)) return;

    	MapVersion newVersion = new MapVersion(version);
    	if (!newVersion.isValid()) return;

    	if (this.version.isNewerThan(newVersion)) {
    		this.version = newVersion;
    		cache.setCacheVersion(newVersion.getRawVersion());
    	}
    }

    /**
     * Runs once, on the thread the constructor starts. It expects a zip response, gzip-encoded or
     * not, whose first entry is named exactly VERSION_T and holds JSON with an M-Format_Version
     * field; any other shape ends the check silently, and every exception is caught and printed.
     */
    private void fetchVersion() {
		if (null == request) return;

		URL url = null;
		try {
			String urlString = private_buildVersionUrl(request);

			if (null == urlString) return;
			url = new URL(urlString);
		} catch (Exception e) { e.printStackTrace();
			return;
		}

		HttpURLConnection http = null;
    	ZipInputStream source = null;

		try {
			http = (HttpURLConnection) url.openConnection();
			// Both timeouts are 20 seconds, so a stalled server ends the check rather than holding
			// the thread.
			http.setConnectTimeout(20000);
			http.setReadTimeout(20000);
			http.setRequestMethod("GET");
			private_applyHeaders(http, request.getHeaders());

			SharedInstance.getInstance().sync();

			// Gzip is unwrapped only when Content-Encoding is exactly gzip; the body underneath is
			// read as a zip either way.
			InputStream inputStream = ("gzip".equals(http.getContentEncoding()) ?
					new GZIPInputStream(http.getInputStream()) : http.getInputStream());

			if (null == inputStream) {
				return;
			}

			source = new ZipInputStream(inputStream);
			ZipEntry entry = source.getNextEntry();

			if (null == entry) {
				return;
			}

			String name = entry.getName();

			if (null == name) {
				return;
			} else {
				if (name.compareTo("VERSION_T") != 0) {
					return;
				}
			}

			int size = (int) entry.getSize();

			byte[] buffer = private_readEntry(source, size);
			JSONObject config = new JSONObject(new String(buffer));

			String value = config.getString("M-Format_Version");

			// private_updateVersion handles null
			private_updateVersion(value);
		} catch (Exception e) { e.printStackTrace();
		} finally {
			if (null != source) {
				try {
					source.close();
				} catch (IOException e) {
					Logger.warnWithException(logTag,e);
                }
			}
		}
	}

}
