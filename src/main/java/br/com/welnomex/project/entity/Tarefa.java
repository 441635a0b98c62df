/*
 * JPA entity for table tb_tarefa, a concrete task with name, order, estimated hours, status,
 * calculated start and end dates, the responsible MembroProjeto and its Etapa.
 */
package br.com.welnomex.project.entity;

import br.com.welnomex.project.enums.StatusTarefa;

import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import java.time.LocalDate;

import lombok.Data;

@Data
@Entity
@Table(name = "tb_tarefa")
public class Tarefa {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private String nome;

    private Integer ordem;

    private Double duracaoEstimadaHoras;

    /**
     * EnumType.STRING stores the constant's name, so renaming a StatusTarefa constant leaves
     * existing rows unreadable; the tests expect PENDENTE on newly generated tasks.
     */
    @Enumerated(EnumType.STRING)
    private StatusTarefa status;

    private LocalDate dataInicioCalculada;

    private LocalDate dataFimCalculada;

    @ManyToOne
    @JoinColumn(name = "membro_id")
    private MembroProjeto responsavel;

    @ManyToOne
    @JoinColumn(name = "etapa_id")
    private Etapa etapa;

}
