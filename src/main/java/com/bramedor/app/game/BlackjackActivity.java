/*
 * Plays single-deck blackjack rounds against a dealer on one screen. deal shuffles a fresh 52-card
 * deck and gives each side two cards, and hit and stand play the round out. end records the result
 * and sets over, which turns further hit and stand clicks into no-ops until the next deal. Every
 * action ends with show, which redraws both hands from the package-private fields that tests also
 * set directly.
 */
package com.bramedor.app.game;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bramedor.a9ja.R;

import java.util.Collections;
import java.util.List;

public class BlackjackActivity extends AppCompatActivity {

    private static final String[] RANKS = "A 2 3 4 5 6 7 8 9 10 J Q K".split(" ");
    private static final String[] SUITS = {"\u2660", "\u2665", "\u2666", "\u2663"};

    /**
     * Cards are ints from 0 to 51, and the next card drawn is always the last one in the deck.
     */
    IntList deck;
    IntList player;
    IntList dealer;
    /**
     * Set to true once a result is shown, and reset only by deal.
     */
    boolean over;
    private TextView dealerText;
    private TextView playerText;
    private TextView resultText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blackjack);
        dealerText = findViewById(R.id.tv_dealer);
        playerText = findViewById(R.id.tv_player);
        resultText = findViewById(R.id.tv_result);
        findViewById(R.id.btn_hit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hit();
            }
        });
        findViewById(R.id.btn_stand).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stand();
            }
        });
        findViewById(R.id.btn_deal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deal();
            }
        });
        deal();
    }

    private void deal() {
        deck = new IntList();
        for (int card = 0; card < 52; card++) {
            deck.getItems().add(card);
        }
        Collections.shuffle(deck.getItems());
        player = new IntList();
        dealer = new IntList();
        over = false;
        resultText.setText("");
        // Cards alternate player, dealer, player, dealer from the end of the deck, which leaves 48
        // cards.
        for (int i = 0; i < 2; i++) {
            draw(player);
            draw(dealer);
        }
        // Only the player's opening hand is checked. A two-card 21 ends the round at once: it is a
        // push if the dealer also has 21, and blackjack otherwise.
        if (total(player.getItems()) == 21) {
            end(total(dealer.getItems()) == 21 ? R.string.result_push : R.string.result_blackjack);
        }
        show();
    }

    private void hit() {
        if (over) {
            return;
        }
        draw(player);
        if (total(player.getItems()) > 21) {
            end(R.string.result_bust);
        }
        show();
    }

    private void stand() {
        if (over) {
            return;
        }
        // The dealer draws until reaching at least 17 and stands on any 17. For example, 10 and 6
        // make 16; a drawn ace gives 27, which drops to 17, so the dealer stops.
        while (total(dealer.getItems()) < 17) {
            draw(dealer);
        }
        int playerTotal = total(player.getItems());
        int dealerTotal = total(dealer.getItems());
        // The player cannot be over 21 here, because a bust ends the round and over then blocks
        // stand. A dealer bust is a win; otherwise the higher total wins and equal totals push.
        end(dealerTotal > 21 || playerTotal > dealerTotal ? R.string.result_win
                : playerTotal < dealerTotal ? R.string.result_lose : R.string.result_push);
        show();
    }

    private void end(int result) {
        over = true;
        resultText.setText(result);
    }

    private void draw(IntList hand) {
        List<Integer> cards = deck.getItems();
        // Removing from the end lets a test stack the deck by putting the next card last.
        hand.getItems().add(cards.remove(cards.size() - 1));
    }

    // The dealer's second card stays hidden until the round is over
    private void show() {
        dealerText.setText(describe(R.string.dealer_hand, dealer, over ? dealer.getItems().size() : 1));
        playerText.setText(describe(R.string.player_hand, player, player.getItems().size()));
    }

    /**
     * Cards at index shown or later print as ?? and are left out of the total, so the hidden
     * dealer card changes neither the text nor the number.
     */
    private String describe(int textId, IntList hand, int shown) {
        List<Integer> cards = hand.getItems();
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < cards.size(); i++) {
            int card = cards.get(i);
            // card % 13 picks the rank and card / 13 picks the suit. For example, 25 gives rank 12
            // and suit 1, which is K of the second suit.
            text.append(i < shown ? RANKS[card % 13] + SUITS[card / 13] : "??").append(' ');
        }
        return getString(textId, text.toString().trim(), total(cards.subList(0, shown)));
    }

    // Cards are 0 to 51, rank first: an ace counts 11, or 1 where 11 would bust; face cards count 10
    static int total(List<Integer> cards) {
        int total = 0;
        int aces = 0;
        for (int card : cards) {
            int rank = card % 13;
            if (rank == 0) {
                aces++;
                total += 11;
            } else {
                // Rank indexes 1 to 8 are two to nine and are worth the index plus one. Indexes 9
                // to 12 (ten, J, Q, K) are capped at 10.
                total += Math.min(rank + 1, 10);
            }
        }
        // While the hand is over 21, each ace still counted as 11 may drop to 1. For example, A,
        // A, 9 starts at 31, and one ace brings it down to 21.
        while (total > 21 && aces > 0) {
            aces--;
            total -= 10;
        }
        return total;
    }
}
