/*
 * Maps table shape and size ids to preview view classes, table states to colours, and size ids to
 * label strings. createTableView looks the pair up in a three-by-three grid, where the shape id
 * picks the row and the size id picks the column.
 */
package com.ixtefen.android.ocha.presentation.view.table;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.ixtefen.android.ocha.domain.interactor.enumdata.TableSizeType;
import com.ixtefen.android.ocha.presentation.view.table.view.CircleRoundEndsTableView;
import com.ixtefen.android.ocha.presentation.view.table.view.RectRoundEndsTableView;
import com.ixtefen.android.ocha.presentation.view.table.view.RoundTableView;
import com.ixtefen.android.ocha.presentation.view.table.view.SmallRoundEndsTableView;
import com.ixtefen.android.ocha.presentation.view.table.view.SmallSquareCornerTableView;
import com.ixtefen.android.ocha.presentation.view.table.view.SquareCornerTableView;
import com.ixtefen.android.ocha.presentation.view.table.view.SquareRoundedTableView;
import com.ixtefen.android.ocha.presentation.view.table.view.TableView;
import com.ixtefen.android.ocha.presentation.view.table.view.WideCornerTableView;
import com.ixtefen.android.ocha.presentation.view.table.view.WideRoundedTableView;
import com.ochapos.vn.R;

public class TableUtils {

    /**
     * Table occupancy states; id is the numeric value of each state.
     */
    public enum TableState {
        STATE_EMPTY(0),
        STATE_OCCUPIED(1), // colour red
        STATE_DISABLED(2); // colour grey

        public final int id;

        TableState(int id) {
            this.id = id;
        }
    }

    /**
     * Rows are indexed by shape id minus one and columns by size id minus one, and each cell
     * selects one branch of createTableView. The array is public and mutable, so changing it
     * changes which view every caller gets.
     */
    public static int[][] tableTypeGrid = {{1, 2, 3}, {4, 5, 6}, {7, 8, 9}};

    public static TableView createTableView(int shapeId, int sizeId, Context context) {
        // Ids below 1 clamp to the first row or column, but nothing caps them from above, so an id
        // over 3 throws ArrayIndexOutOfBoundsException. Example: shape 2 with size 3 gives row 1,
        // column 2, value 6, which returns a RoundTableView.
        int row = shapeId - 1;
        row = row < 0 ? 0 : row;
        int column = sizeId - 1;
        column = column < 0 ? 0 : column;
        switch (tableTypeGrid[row][column]) {
            case 1:
                return new CircleRoundEndsTableView(context);
            case 2:
                return new SmallSquareCornerTableView(context);
            case 3:
                return new SquareRoundedTableView(context);
            case 4:
                return new SmallRoundEndsTableView(context);
            case 5:
                return new SquareCornerTableView(context);
            case 6:
                return new RoundTableView(context);
            case 7:
                return new RectRoundEndsTableView(context);
            case 8:
                return new WideCornerTableView(context);
            case 9:
                return new WideRoundedTableView(context);
            // Reached only if the grid holds a value outside 1 to 9.
            default:
                return new SmallSquareCornerTableView(context);
        }
    }


    /**
     * Any state other than occupied or disabled, including null, yields the green colour.
     */
    public static int getStateColor(TableState state, Context context) {
        int stateColor;
        if (state == TableState.STATE_OCCUPIED) {
            stateColor = ContextCompat.getColor(context, R.color.oc_red);
        } else if (state == TableState.STATE_DISABLED) {
            stateColor = ContextCompat.getColor(context, R.color.oc_grey);
        } else {
            stateColor = ContextCompat.getColor(context, R.color.oc_green);
        }
        return stateColor;
    }

    /**
     * Sizes other than small and medium fall through to the large label.
     */
    public static int getSizeLabel(int size) {
        if (size == TableSizeType.TABLE_SMALL.id) {
            return R.string.oc_label_small;
        } else if (size == TableSizeType.TABLE_MEDIUM.id) {
            return R.string.oc_label_medium;
        } else {
            return R.string.oc_label_large;
        }
    }
}
