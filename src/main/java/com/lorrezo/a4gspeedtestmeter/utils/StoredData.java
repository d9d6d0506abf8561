package com.lorrezo.a4gspeedtestmeter.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The live speed samples that DataService records and GraphFragment draws: bytes a second, one
 * sample a second, oldest first, always 300 of them.
 */
public class StoredData {

    public static List<Long> downloadList = new ArrayList<>(Collections.nCopies(300, 0L));
    public static List<Long> uploadList = new ArrayList<>(Collections.nCopies(300, 0L));

    public static Long downloadSpeed = 0L;
    public static Long uploadSpeed = 0L;
}
