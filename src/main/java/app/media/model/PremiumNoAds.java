/*
 * Holds whether the no-ads purchase is entitled, with equality and hashing based on that flag
 * alone.
 */
package app.media.model;

public final class PremiumNoAds {
    public final boolean entitled;
    /**
     * state starts at 1 and can change, yet equals and hashCode ignore it, so instances that
     * differ only in state compare equal.
     */
    public int state = 1;

    public PremiumNoAds(boolean entitled) {
        this.entitled = entitled;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof PremiumNoAds) && this.entitled == ((PremiumNoAds) obj).entitled;
        }
        return true;
    }

    public int hashCode() {
        boolean z = this.entitled;
        if (z) {
            return 1;
        }
        return z ? 1 : 0;
    }

    public String toString() {
        StringBuilder q = new StringBuilder("PremiumNoAds(entitled=");
        q.append(this.entitled);
        q.append(")");
        return q.toString();
    }
}
