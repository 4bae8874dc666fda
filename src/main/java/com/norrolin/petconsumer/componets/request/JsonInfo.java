package com.norrolin.petconsumer.componets.request;

/**
 * Status and message of a reply, also the nested result of PayInfoEntity.
 */
public class JsonInfo extends BaseJsonInfo {
}
