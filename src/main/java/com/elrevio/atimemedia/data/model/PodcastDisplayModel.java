package com.elrevio.atimemedia.data.model;

/**
 * The podcast list: the same shape as the replay list (data.items, links, url).
 */
public final class PodcastDisplayModel extends RerunModel {
}
