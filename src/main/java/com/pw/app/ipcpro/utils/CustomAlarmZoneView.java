/*
 * Keeps a list of zones whose corner arrays belong to the view. addAlarmZone and
 * getAlarmZonePoints copy, so outside arrays never alias the drawn ones. Colours and selectedIndex
 * both follow list position, so removing a zone shifts the colour and index of every zone after
 * it. onDraw reads the zones and the selection; onTouchEvent in edit mode changes both and redraws
 * with invalidate. Points are clamped to the view bounds only while dragging.
 */
package com.pw.app.ipcpro.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the alarm zones over the live picture: polygons in view pixels. In edit mode a tap
 * selects a zone, dragging a corner of the selected zone moves that corner and dragging inside it
 * moves the whole zone.
 */
public class CustomAlarmZoneView extends View {

    /**
     * The corner hit radius, turned into pixels with the display density on each down event; at
     * density 3 it is 72 px.
     */
    private static final float TOUCH_SLOP_DP = 24f;

    /**
     * Drags change the corner array in place, so final fixes only the reference.
     */
    private static class Zone {
        final int id;
        final PointF[] points;

        Zone(int id, PointF[] points) {
            this.id = id;
            this.points = points;
        }
    }

    private final List<Zone> zones = new ArrayList<>();
    private final List<Integer> colors = new ArrayList<>();
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private boolean editable;
    /**
     * When true, leaving edit mode keeps the current selection.
     */
    private boolean multipleSelection;
    /**
     * A position in zones, or -1 for none.
     */
    private int selectedIndex = -1;

    /**
     * The index of the corner being dragged, or -1 when the gesture grabbed a whole zone or
     * nothing.
     */
    private int dragPoint = -1;
    private boolean dragZone;
    /**
     * The last touch position, used to work out the deltas of a whole-zone drag.
     */
    private float lastX;
    private float lastY;

    public CustomAlarmZoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        fillPaint.setStyle(Paint.Style.FILL);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setColor(Color.WHITE);
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        if (!editable && !multipleSelection) {
            selectedIndex = -1;
        }
        invalidate();
    }

    public boolean getEditable() {
        return editable;
    }

    public void setMultipleSelection(boolean multipleSelection) {
        this.multipleSelection = multipleSelection;
    }

    public void setColorList(List<Integer> colorList) {
        colors.clear();
        if (colorList != null) {
            colors.addAll(colorList);
        }
        invalidate();
    }

    public void addAlarmZone(int zoneId, PointF[] points) {
        // The points are copied, so later changes to the caller's array don't move the zone; a
        // null array throws.
        PointF[] copy = new PointF[points.length];
        for (int i = 0; i < points.length; i++) {
            copy[i] = new PointF(points[i].x, points[i].y);
        }
        zones.add(new Zone(zoneId, copy));
        invalidate();
    }

    /**
     * A new zone: a regular polygon of pointCount corners and the given width around the centre.
     */
    public void createAlarmZone(int zoneId, int pointCount, int size, int centerX, int centerY) {
        // Corner i sits at angle 2πi/pointCount, so corner 0 is right of centre. Example:
        // pointCount 4, size 100, centre (200,200) gives (250,200), (200,250), (150,200),
        // (200,150); y grows downward, so the corners go clockwise on screen. The corners are not
        // clamped to the view.
        PointF[] points = new PointF[pointCount];
        float radius = size / 2f;
        for (int i = 0; i < pointCount; i++) {
            double angle = 2 * Math.PI * i / pointCount;
            points[i] = new PointF((float) (centerX + radius * Math.cos(angle)), (float) (centerY + radius * Math.sin(angle)));
        }
        zones.add(new Zone(zoneId, points));
        invalidate();
    }

    public void setAlarmZoneSelected(int index) {
        // An out-of-range index clears the selection instead of throwing.
        selectedIndex = index >= 0 && index < zones.size() ? index : -1;
        invalidate();
    }

    /**
     * Removes the selected zone.
     *
     * @return its index, or -1 when none was selected
     */
    public int removeSelectedAlarmZone() {
        int index = selectedIndex;
        if (index < 0 || index >= zones.size()) {
            return -1;
        }
        // Later zones move down one place, so their colours and indices change.
        zones.remove(index);
        selectedIndex = -1;
        invalidate();
        return index;
    }

    /**
     * The corners of the zone with the id, in view pixels; null when there is none.
     */
    public PointF[] getAlarmZonePoints(int zoneId) {
        for (Zone zone : zones) {
            if (zone.id == zoneId) {
                PointF[] copy = new PointF[zone.points.length];
                for (int i = 0; i < copy.length; i++) {
                    copy[i] = new PointF(zone.points[i].x, zone.points[i].y);
                }
                return copy;
            }
        }
        return null;
    }

    private int colorAt(int index) {
        // Cycles through the list, so with 3 colours zone 4 gets colors[1]; with none, every zone
        // is red.
        return colors.isEmpty() ? Color.RED : colors.get(index % colors.size());
    }

    /**
     * A closed polygon in corner order; an empty array gives an empty path.
     */
    private static Path pathOf(PointF[] points) {
        Path path = new Path();
        for (int i = 0; i < points.length; i++) {
            if (i == 0) {
                path.moveTo(points[i].x, points[i].y);
            } else {
                path.lineTo(points[i].x, points[i].y);
            }
        }
        path.close();
        return path;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float pointRadius = 5 * getResources().getDisplayMetrics().density;
        for (int i = 0; i < zones.size(); i++) {
            Zone zone = zones.get(i);
            Path path = pathOf(zone.points);
            int color = colorAt(i);
            // The selected zone is filled at alpha 96 of 255 and the others at 48, so the
            // selection shows even outside edit mode; outlines use the full colour.
            fillPaint.setColor(Color.argb(i == selectedIndex ? 96 : 48, Color.red(color), Color.green(color), Color.blue(color)));
            linePaint.setColor(color);
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, linePaint);
            if (editable && i == selectedIndex) {
                for (PointF p : zone.points) {
                    canvas.drawCircle(p.x, p.y, pointRadius, pointPaint);
                }
            }
        }
    }

    private boolean contains(Zone zone, float x, float y) {
        Path path = pathOf(zone.points);
        Region region = new Region();
        // setPath needs a clip region. The view bounds are used, floored at 1×1 so a view not yet
        // laid out still gives a valid region; parts outside the view never count as inside.
        region.setPath(path, new Region(0, 0, Math.max(getWidth(), 1), Math.max(getHeight(), 1)));
        return region.contains((int) x, (int) y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false outside edit mode lets touches pass to views below.
        if (!editable) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                dragPoint = -1;
                dragZone = false;
                float slop = TOUCH_SLOP_DP * getResources().getDisplayMetrics().density;
                // Corners of the selected zone are tried first, so a corner lying inside another
                // zone still grabs the corner; the first corner within slop wins.
                if (selectedIndex >= 0) {
                    PointF[] points = zones.get(selectedIndex).points;
                    for (int i = 0; i < points.length; i++) {
                        if (Math.hypot(points[i].x - x, points[i].y - y) <= slop) {
                            dragPoint = i;
                            break;
                        }
                    }
                }
                if (dragPoint < 0) {
                    // The search runs from the end, so when zones overlap the last-added zone,
                    // drawn on top, wins. A tap outside every zone keeps the old selection and
                    // starts no drag.
                    for (int i = zones.size() - 1; i >= 0; i--) {
                        if (contains(zones.get(i), x, y)) {
                            selectedIndex = i;
                            dragZone = true;
                            break;
                        }
                    }
                }
                lastX = x;
                lastY = y;
                invalidate();
                // The down event is consumed so that move and up events follow.
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                if (selectedIndex < 0) {
                    return true;
                }
                PointF[] points = zones.get(selectedIndex).points;
                // A dragged corner is clamped to the view: x 120 in a 100-wide view becomes 100.
                float nx = Math.max(0, Math.min(x, getWidth()));
                float ny = Math.max(0, Math.min(y, getHeight()));
                if (dragPoint >= 0) {
                    points[dragPoint].set(nx, ny);
                } else if (dragZone) {
                    float dx = x - lastX;
                    float dy = y - lastY;
                    for (PointF p : points) {
                        // dx is narrowed so no corner leaves the view. With corners at x 10 and 95
                        // in a 100-wide view, dx 10 is cut to 5 and dx -20 to -10, so the zone
                        // keeps its shape.
                        dx = Math.max(-p.x, Math.min(dx, getWidth() - p.x));
                        dy = Math.max(-p.y, Math.min(dy, getHeight() - p.y));
                    }
                    for (PointF p : points) {
                        p.offset(dx, dy);
                    }
                }
                // Updated even when the move was clamped, so the next delta follows the finger,
                // not the zone.
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            }
            default:
                // Up, cancel and any other action end the drag; the selection stays.
                dragPoint = -1;
                dragZone = false;
                return true;
        }
    }
}
