/*
 * Checks the blackjack rules through the activity. One test plays the random opening deal through
 * the buttons and accepts any result that matches the shown totals. The others overwrite hands and
 * deck through the package-private fields to get fixed rounds, and read totals back from the
 * screen text.
 */
package com.bramedor.app.game;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.bramedor.a9ja.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BlackjackActivityTest {

    // Cards of the first suit; another suit adds 13
    private static final int ACE = 0, TWO = 1, SIX = 5, SEVEN = 6, EIGHT = 7, NINE = 8, TEN = 9, KING = 12;

    private BlackjackActivity game;

    @Before
    public void setUp() {
        game = Robolectric.buildActivity(BlackjackActivity.class).setup().get();
    }

    /**
     * Reads the number between the last "(" and the final character, so the hand labels must end
     * in "(total)".
     */
    private int shownTotal(int id) {
        String text = ((TextView) game.findViewById(id)).getText().toString();
        return Integer.parseInt(text.substring(text.lastIndexOf('(') + 1, text.length() - 1));
    }

    private String result() {
        return ((TextView) game.findViewById(R.id.tv_result)).getText().toString();
    }

    // Sets both hands and the deck, whose last card is drawn first
    private void arrange(List<Integer> player, List<Integer> dealer, Integer... deck) {
        game.player.getItems().clear();
        game.player.getItems().addAll(player);
        game.dealer.getItems().clear();
        game.dealer.getItems().addAll(dealer);
        game.deck.getItems().clear();
        game.deck.getItems().addAll(asList(deck));
        // over is cleared because the random opening deal may already have ended with a two-card
        // 21.
        game.over = false;
    }

    @Test
    public void roundThroughButtonsEndsWithResultOfShownTotalsAndDealsAgain() {
        // Standing right after the deal means a player 21 can only be a two-card natural. That
        // round ended at deal, so the expected win becomes blackjack and stand is ignored.
        game.findViewById(R.id.btn_stand).performClick();
        int player = shownTotal(R.id.tv_player);
        int dealer = shownTotal(R.id.tv_dealer);
        int expected = dealer > 21 || player > dealer ? (player == 21 ? R.string.result_blackjack : R.string.result_win)
                : player < dealer ? R.string.result_lose : R.string.result_push;
        assertEquals(game.getString(expected), result());
        game.findViewById(R.id.btn_deal).performClick();
        // After a new deal, 4 of the 52 cards are out: 2 with the player and 48 left in the deck.
        assertEquals(2, game.player.getItems().size());
        assertEquals(48, game.deck.getItems().size());
    }

    @Test
    public void acesCountElevenOrOneAndFaceCardsTen() {
        // Two aces make 22, which drops to 12. A, A, 9 makes 31, and only one ace needs to drop to
        // reach 21.
        assertEquals(21, BlackjackActivity.total(asList(ACE, KING)));
        assertEquals(12, BlackjackActivity.total(asList(ACE, ACE + 13)));
        assertEquals(21, BlackjackActivity.total(asList(ACE, ACE + 13, NINE)));
    }

    @Test
    public void hitOverTwentyOneBustsAndEndsTheRound() {
        // The player has K and 8 for 18. The deck's last card, SIX, is drawn first, making 24.
        arrange(asList(KING, EIGHT), asList(TEN, SEVEN), TWO, SIX);
        game.findViewById(R.id.btn_hit).performClick();
        assertEquals(game.getString(R.string.result_bust), result());
        assertEquals(24, shownTotal(R.id.tv_player));
        // Once the round is over, hit and stand do nothing: the player keeps 3 cards and the
        // dealer never draws.
        game.findViewById(R.id.btn_hit).performClick();
        game.findViewById(R.id.btn_stand).performClick();
        assertEquals(3, game.player.getItems().size());
        assertEquals(2, game.dealer.getItems().size());
    }

    @Test
    public void dealerDrawsUnderSeventeenStopsThereAndEqualTotalsPush() {
        // The player holds K and 7 for 17, and the dealer holds 10 and 6 for 16. The dealer draws
        // ACE, 27 drops to 17, and the dealer stops before TWO.
        arrange(asList(KING, SEVEN), asList(TEN, SIX), TWO, ACE);
        game.findViewById(R.id.btn_stand).performClick();
        assertEquals(17, shownTotal(R.id.tv_dealer));
        assertEquals(3, game.dealer.getItems().size());
        assertEquals(game.getString(R.string.result_push), result());
    }
}
