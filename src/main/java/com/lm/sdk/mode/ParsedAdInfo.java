package com.lm.sdk.mode;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * What BleAdParseUtil reads from an advert: the service UUIDs it lists (16- and 32-bit ones
 * expanded onto the Bluetooth base UUID).
 */
public class ParsedAdInfo {
    /** 广播中的服务UUID，解析前为空列表 */
    public List<UUID> uuids = new ArrayList<>();
}
