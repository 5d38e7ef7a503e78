// Stand-in for GSYVideoPlayer's ExoPlayer module (not served here): the class the app names as its
// decoder. Nothing is decoded.
package tv.danmaku.ijk.media.exo2;

public class Exo2PlayerManager {
}
