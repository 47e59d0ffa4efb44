/*
 * Constructs a BaseCookieProvider with a fixed authority string and adds nothing else.
 */
package biz.sysazo.fleet.content;

import cookie.BaseCookieProvider;

public class CookieProvider extends BaseCookieProvider {

    public CookieProvider() {
        super("biz.sysazo.fleet.provider.CookieDatabaseProvider");
    }

}
