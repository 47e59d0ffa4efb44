package app.compress;

/**
 * Lookup tables of values and factors, indexed alike.
 */
public abstract class LookupTables {

    public static final int[] values = {
        72000000, // index=00
        108000000, // index=01
        24000000, // index=02
        36000000, // index=03
        24000000, // index=04
        36000000, // index=05
        2400000, // index=06
        3600000, // index=07
        2400000, // index=08
        3600000, // index=09
        300000, // index=0A
        450000, // index=0B
        300000, // index=0C
        450000, // index=0D
        300000, // index=0E
        450000, // index=0F
    };

    public static final short[] factors = {
        1, // index=00
        1, // index=01
        1, // index=02
        1, // index=03
        2, // index=04
        2, // index=05
        1, // index=06
        1, // index=07
        6, // index=08
        6, // index=09
        3, // index=0A
        3, // index=0B
        10, // index=0C
        10, // index=0D
        50, // index=0E
        50, // index=0F
    };
}
