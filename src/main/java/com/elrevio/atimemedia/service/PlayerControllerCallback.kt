/*
 * Keeps every MediaControllerCompat.Callback default unchanged; PlayerService registers one
 * instance on its controller.
 */
package com.elrevio.atimemedia.service

import android.support.v4.media.session.MediaControllerCompat

internal class PlayerControllerCallback : MediaControllerCompat.Callback()
