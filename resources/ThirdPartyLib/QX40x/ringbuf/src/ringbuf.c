#include "ringbuf.h"

void ringbuf_init(ringbuf_t *rb, uint8_t *data, uint32_t size)
{
    rb->data = data;
    rb->size = size;
    rb->head = 0U;
    rb->tail = 0U;
}

int ringbuf_put(ringbuf_t *rb, uint8_t byte)
{
    uint32_t next = (rb->head + 1U) % rb->size;
    if (next == rb->tail) {
        return -1;
    }
    rb->data[rb->head] = byte;
    rb->head = next;
    return 0;
}

int ringbuf_get(ringbuf_t *rb, uint8_t *byte)
{
    if (rb->head == rb->tail) {
        return -1;
    }
    *byte = rb->data[rb->tail];
    rb->tail = (rb->tail + 1U) % rb->size;
    return 0;
}
