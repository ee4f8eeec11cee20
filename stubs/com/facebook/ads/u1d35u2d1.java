package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network ad listener: ˑﾞ(ad) loaded, ˑﾞ(ad, error) failed to
 * load, ˑʻ(ad) clicked, ˑ(ad) displayed, ˎᴵ(ad) dismissed, י(ad) impression logged.
 */
public interface u1d35u2d1 {
    void ˎᴵ(u2d1uff9e_2 ad);

    void ˑ(u2d1uff9e_2 ad);

    void ˑﾞ(u2d1uff9e_2 ad, u2d1 error);

    void ˑﾞ(u2d1uff9e_2 ad);

    void י(u2d1uff9e_2 ad);

    void ˑʻ(u2d1uff9e_2 ad);
}
