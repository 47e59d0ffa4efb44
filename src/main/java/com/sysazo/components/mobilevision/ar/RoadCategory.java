/*
 * Names the integer road-category codes that NTArLink matches against its stored code.
 */
package com.sysazo.components.mobilevision.ar;

public enum RoadCategory {

    UNKNOWN(0),
    TOLL(1),
    FREE(2),
    RESTRICTED(3),
    UNWARRANTED(8);

    final int code;

    RoadCategory(int code) {
        this.code = code;
    }
}
