package app.effect;

/**
 * A coin fly effect with one coin per piece of the amount.
 */
public class CoinFlyBurst extends CoinFlyEffect {

    public CoinFlyBurst(int count) {
        super(count);
    }
}
